package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu geocoder's result. */
public class GeoCodeResult {
}
