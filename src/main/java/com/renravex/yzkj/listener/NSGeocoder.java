/*
 * Implements both Baidu geocoder result callbacks with empty bodies, so forward and reverse
 * geocoding results that reach it are dropped.
 */
package com.renravex.yzkj.listener;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class NSGeocoder implements OnGetGeoCoderResultListener {
    public NSGeocoder(){

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    }
}
