// Stand-in for the Baidu Map SDK (no registry here serves it): only what this project calls.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** A plain linear scale: the map's target sits at the view's centre, 256 px span 360° at zoom 0. */
public class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }

    /** The zoom at which a pixel spans that many degrees. */
    static double zoomFor(double degreesPerPixel) {
        return Math.log(360 / (256 * degreesPerPixel)) / Math.log(2);
    }

    public LatLng fromScreenLocation(Point point) {
        // The real SDK projects through Mercator coordinates, so its results drift from this
        // linear scale away from the view's centre.
        double scale = degreesPerPixel(status.zoom);
        return new LatLng(status.target.latitude - (point.y - height / 2.0) * scale,
                status.target.longitude + (point.x - width / 2.0) * scale);
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = degreesPerPixel(status.zoom);
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) / scale),
                (int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) / scale));
    }
}
