/*
 * Baidu map marker click listener that does nothing and returns false for every marker clicked.
 */
package com.renravex.yzkj.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

public class OnMapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    public OnMapMarkerClickListener(){

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
