/*
 * Shifts a BD-09 point into GCJ-02 with one fixed formula and returns it as a Point.
 */
package com.ixvezo.jingeurcar.baidumap;

/**
 * Converts Baidu's BD-09 coordinates to the GCJ-02 coordinates that Amap reads.
 */
public class LocalCoordinatorConvertor {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    //百度坐标(BD-09)转火星坐标(GCJ-02)
    public static Point bd_google_encrypt(double bd_lat, double bd_lon) {
        // Removes the fixed offsets, corrects radius and angle by small sine and cosine terms,
        // then turns the polar form back into latitude and longitude.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Point(z * Math.sin(theta), z * Math.cos(theta));
    }
}
