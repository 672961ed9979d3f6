package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's map (only its marker-click listener is used). */
public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
