/*
 * Puts a vehicle marker on a map and glides it between points with timed posts on a shared
 * handler. Every post carries this object as its token, so a new move or removeMarker cancels only
 * this vehicle's pending steps.
 */
package com.ixvezo.jingeurcar.baidumap;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixvezo.jingeurcar.R;

/**
 * One vehicle's marker on a map. The bundle is its extra info, so a click on it reaches
 * onClickVehicleAnnotation; purpose is put into it under "purpose". A move runs in STEPS equal
 * steps posted on the handler, STEP_MILLIS apart, and ends exactly at its target.
 */
public class MoveVehicle {

    private static final int STEPS = 20;
    private static final long STEP_MILLIS = 50;

    private Handler handler;
    private Marker marker;

    public MoveVehicle(MapView mapView, Handler handler, LatLng start, LatLng end, Bundle bundle, int purpose) {
        this.handler = handler;
        // Writes into the caller's bundle, which becomes the marker's extra info.
        bundle.putInt("purpose", purpose);
        MarkerOptions option = new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.mipmap.vehicle))
                .draggable(false).extraInfo(bundle);
        marker = (Marker) mapView.getMap().addOverlay(option);
        // No move is scheduled when start and end are the same point.
        if (start.latitude != end.latitude || start.longitude != end.longitude) {
            moveLooper(start, end);
        }
    }

    /**
     * Moves the marker from one point to the other. A move still running is dropped first, so the
     * marker never takes two paths at once.
     */
    public void moveLooper(LatLng from, LatLng to) {
        handler.removeCallbacksAndMessages(this);
        long start = SystemClock.uptimeMillis();
        for (int step = 1; step <= STEPS; step++) {
            // Step k lies k/20 of the way, so from 39.9 to 40.0 step 10 gives 39.95 at 500 ms; the
            // last step uses the target itself, so rounding cannot leave the marker short.
            final LatLng position = step == STEPS ? to : new LatLng(
                    from.latitude + (to.latitude - from.latitude) * step / STEPS,
                    from.longitude + (to.longitude - from.longitude) * step / STEPS);
            handler.postAtTime(() -> marker.setPosition(position), this, start + step * STEP_MILLIS);
        }
    }

    public void removeMarker() {
        // Pending steps are cancelled first so none of them moves a removed marker.
        handler.removeCallbacksAndMessages(this);
        marker.remove();
    }
}
