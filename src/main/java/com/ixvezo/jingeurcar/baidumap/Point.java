/*
 * Holds a latitude and longitude that cannot change after construction; LocalCoordinatorConvertor
 * returns its results in it.
 */
package com.ixvezo.jingeurcar.baidumap;

/**
 * A converted coordinate pair.
 */
public class Point {

    private double lat; //纬度
    private double lng; //经度

    public Point(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
