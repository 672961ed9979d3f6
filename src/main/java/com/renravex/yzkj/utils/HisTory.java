package com.renravex.yzkj.utils;

/**
 * 浏览记录（App.history），暂无成员
 */
public class HisTory {
}
