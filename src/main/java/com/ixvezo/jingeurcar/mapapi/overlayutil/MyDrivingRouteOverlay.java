/*
 * Turns a Baidu driving route into one polyline on a map. setData flattens the steps' way points,
 * addToMap swaps the drawn line for a new one, and zoomToSpan fits the camera to the same points.
 * setData must therefore come before the other two.
 */
package com.ixvezo.jingeurcar.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route as a single line through the points of its steps, in order.
 */
public class MyDrivingRouteOverlay {

    private BaiduMap baiduMap;
    private List<LatLng> points = new ArrayList<>();
    private Overlay line;

    public MyDrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        // Clearing first makes a new route replace the old points instead of extending them.
        points.clear();
        for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
            List<LatLng> wayPoints = step.getWayPoints();
            // each step starts where the one before it ended
            points.addAll(points.isEmpty() ? wayPoints : wayPoints.subList(1, wayPoints.size()));
        }
    }

    public void addToMap() {
        // Removing first keeps at most one line on the map.
        removeFromMap();
        // A polyline needs two points, so one point or none leaves the map without a line.
        if (points.size() >= 2) {
            line = baiduMap.addOverlay(new PolylineOptions().points(points));
        }
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /**
     * Fits the map to the route's bounds.
     */
    public void zoomToSpan() {
        // With no points, no bounds can be built, so the camera stays as it is.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
