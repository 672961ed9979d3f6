/*
 * Distance helpers: great-circle metres between two longitude/latitude points, and straight-line
 * pixel distance between two screen points or between a touch path's first and last point.
 */
package com.renravex.yzkj.utils;

import android.graphics.Point;

public class DistanceUtil {

    public static double getDistance(double longitude1, double latitude1,
                                     double longitude2, double latitude2) {
        // 地球半径（米）
        final double EARTH_RADIUS = 6378137.0;
        // 纬度
        double lat1 = Math.PI * latitude1 / 180.0;
        double lat2 = Math.PI * latitude2 / 180.0;
        // Latitude difference in radians; with b it feeds the haversine formula on a sphere of
        // radius 6378137 m.
        double a = lat1 - lat2;
        // 经度差
        double b = Math.PI * longitude1 / 180.0 - Math.PI * longitude2 / 180.0;
        // 两点间距离（米），haversine公式
        double d = 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0), 2.0)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2.0), 2.0))) * EARTH_RADIUS;
        // Rounds to four decimal places, e.g. 1234.56789 gives 1234.5679.
        return Math.round(d * 10000) / 10000.0;
    }
    /**
     * 移动距离
     *
     * @return
     */
    public static double getDistance(int x, int y, int newX, int newY) {
        int px = Math.abs(newX - x);
        int py = Math.abs(newY - y);
        double v = Math.sqrt(px * px + py * py);
        // Each call logs the distance under the "RecordMediaRecoder" tag.
        LogUtil.debug("RecordMediaRecoder", "移动" + v);
        return v;
    }

    /**
     * 触摸轨迹
     *
     * @param points
     * @return 首尾两点间的距离
     */
    public static double getDistance(Point[] points) {
        double distance = 0;
        if (points != null && points.length >= 2) {
            // Only the endpoints count and the path between them is not summed; null or fewer than
            // two points give 0.
            distance = getDistance(points[0].x, points[0].y, points[points.length - 1].x, points[points.length - 1].y);
        }
        return distance;
    }

}
