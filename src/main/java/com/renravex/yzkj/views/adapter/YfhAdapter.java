package com.renravex.yzkj.views.adapter;

/**
 * 已发货订单适配器：DdfhActivity只声明了这个字段，没有创建
 */
public class YfhAdapter {
}
