/*
 * Computes the side of a square grid cell that fits four columns across the shorter screen edge.
 */
package com.renravex.yzkj.utils;

import com.renravex.yzkj.app.App;

/**
 * 宫格GridView 单元格尺寸
 */
public class GvFiter {
    public static final int COLUMNS = 4;
    public static final int SPACINGS = 6;
    private static int cachedSize = 0;


    private GvFiter() {
    }

    public static  int getXY() {
        if(cachedSize!=0)
            return cachedSize;
        int w = App.getInstance().W;
        int h= App.getInstance().H;
        // 取宽高中较小的一边
        int shorter =w>h? h:w;
        // 30 pixels are reserved first: 1080×1920 gives (1080−30)/4 = 262. A result of 0 is not
        // cached and is recomputed.
        cachedSize =(shorter-15*2)/COLUMNS;
        return cachedSize;
    }
}
