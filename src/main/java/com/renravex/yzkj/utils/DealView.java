/*
 * Shows or hides a view's parent layout depending on whether the given text has content.
 */
package com.renravex.yzkj.utils;

import android.view.View;

/**
 * 用处：处理view的一些方法
 */

public class DealView {
    /**
     * 根据内容是否为空  来确定 是否显示该view的父布局
     * @param v
     * @param text
     */
    public static void hideOrShowTextView(View v, String text){
        if(v!=null){
            // Both null and "" hide the parent with GONE; a string of spaces counts as content.
            if(text!=null&&!"".equals(text)){
                ((View)v.getParent()).setVisibility(View.VISIBLE);
            }else{
                ((View)v.getParent()).setVisibility(View.GONE);
            }
        }
    }
}
