package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu reverse geocoder's result. */
public class ReverseGeoCodeResult {
}
