// Stand-in for the Baidu Map SDK (no registry here serves it): only what this project calls.
// Nothing is drawn: the map keeps its overlays and status, and MapView hands it taps.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mapType = 1;
    private boolean trafficEnabled;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Projection getProjection() {
        return new Projection(mapStatus, mapView.getWidth(), mapView.getHeight());
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(mapStatus, mapView.getWidth(), mapView.getHeight());
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = next;
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChange(next);
            mapStatusChangeListener.onMapStatusChangeFinish(next);
        }
    }

    /** Nothing is drawn, so the animation ends at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** The stand-in's own: what is on the map, in the order it was added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (markerClickListener == listener) {
            markerClickListener = null;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    /** The map "loads" right after the callback is set: it is told once, on the main thread. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    /** A tap goes to what is drawn on top there: the info window, then markers, then the map. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        if (infoWindow != null && hits(projection.toScreenLocation(infoWindow.position),
                infoWindow.bitmapDescriptor.getBitmap(), infoWindow.yOffset, x, y)) {
            if (infoWindow.listener != null) {
                infoWindow.listener.onInfoWindowClick();
            }
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && hits(projection.toScreenLocation(((Marker) overlay).getPosition()),
                    ((Marker) overlay).getIcon().getBitmap(), 0, x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            // Every tap off the images ends here; onMapPoiClick is never called, whereas the real
            // map calls it for taps on its own labelled places.
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** An image stands centred above its anchor point, moved down by yOffset pixels. */
    private static boolean hits(Point anchor, Bitmap image, int yOffset, float x, float y) {
        int bottom = anchor.y + yOffset;
        return x >= anchor.x - image.getWidth() / 2f && x < anchor.x + image.getWidth() / 2f
                && y >= bottom - image.getHeight() && y < bottom;
    }

    /** A destroyed map answers no taps. */
    void destroy() {
        infoWindow = null;
        markerClickListener = null;
        mapClickListener = null;
        mapStatusChangeListener = null;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
