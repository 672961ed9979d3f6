package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu geocoder's result listener (no search delivers anything here). */
public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
