// Stand-in for the Baidu Map SDK (no registry here serves it): only what this project calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null) {
            // the largest whole zoom at which the bounds fit the view
            newTarget = bounds.getCenter();
            double scale = Math.max((bounds.northeast.longitude - bounds.southwest.longitude) / width,
                    (bounds.northeast.latitude - bounds.southwest.latitude) / height);
            newZoom = (float) Math.floor(Projection.zoomFor(scale));
        }
        return new MapStatus(newTarget, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
    }
}
