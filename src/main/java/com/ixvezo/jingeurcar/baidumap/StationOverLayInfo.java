/*
 * Carries one way-point marker overlay together with its latitude and longitude; only the overlay
 * can be read back.
 */
package com.ixvezo.jingeurcar.baidumap;

import com.baidu.mapapi.map.Overlay;

/**
 * Pairs a way-point marker overlay with its position. clearStationOverLay calls remove() on the
 * overlay, so it must be set before the info is added.
 */
public class StationOverLayInfo {

    private Overlay overlay;
    private double latitude; //纬度
    private double longitude; //经度

    public Overlay getOverlay() {
        return overlay;
    }

    /**
     * Replaces any overlay set before; only the last one is reachable through getOverlay.
     */
    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
