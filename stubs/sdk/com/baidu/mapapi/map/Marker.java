package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's marker. */
public class Marker {
}
