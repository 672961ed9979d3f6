/*
 * Maps string menu codes to drawable resource ids, using two lookup tables that are built on first
 * request and then reused from static fields.
 */
package com.renravex.yzkj.utils;

import com.renravex.yzkj.R;

import java.util.HashMap;

/**
 *	菜单工具类
 */
public class MenuUtil {
    public static HashMap<String, Integer> mainMap;
    public static HashMap<String, Integer> freeMap;

    public static HashMap<String, Integer> getMainMap() {
        // The map is filled once, and later calls return the same instance. Any change a caller
        // makes to the map, or to the public field, is seen by every later caller.
        if (mainMap != null) return mainMap;
        mainMap = new HashMap<String, Integer>();
        mainMap.put("default", R.drawable.menudefault);
        mainMap.put("0", R.drawable.menu00000);
        return mainMap;
    }

    public static HashMap<String, Integer> getFreeMap() {
        if (freeMap != null) return freeMap;
        freeMap = new HashMap<String, Integer>();
        freeMap.put("20010000", R.drawable.free_menu20010000);
        freeMap.put("20020000", R.drawable.free_menu20020000);
        freeMap.put("20030000", R.drawable.free_menu20030000);
        freeMap.put("20040000", R.drawable.free_menu20040000);
        freeMap.put("20050000", R.drawable.free_menu20050000);
        freeMap.put("20060000", R.drawable.free_menu20060000);
        freeMap.put("20070000", R.drawable.free_menu20070000);
        freeMap.put("20080000", R.drawable.free_menu20080000);
        freeMap.put("20090000", R.drawable.free_menu20090000);
        freeMap.put("20100000", R.drawable.free_menu20100000);
        freeMap.put("20110000", R.drawable.free_menu20110000);
        freeMap.put("20120000", R.drawable.free_menu20120000);
        freeMap.put("default", R.drawable.free_menudefault);
        // Both "0" and "-1" map to the same add drawable, so either code shows it.
        freeMap.put("0", R.drawable.free_menuadd);
        freeMap.put("-1", R.drawable.free_menuadd);
        return freeMap;
    }
}
