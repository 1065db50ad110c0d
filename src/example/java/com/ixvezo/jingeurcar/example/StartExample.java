/*
 * Runs the app's start end to end and prints what happens. ReactNativeSide starts the activity,
 * then a map view is created with a zoom, a centre, a user location and two way points. The map is
 * laid out to the screen's size, left to settle, then tapped twice. Nothing is asserted: the test
 * only prints the received events.
 */
package com.ixvezo.jingeurcar.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): MainApplication and MainActivity start as Android starts them, then
 * React Native's part is played: an RNTBaiduMapView with a few props, taps on a way point and on
 * its info window, and the events JavaScript would receive.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws InterruptedException {
        ReactNativeSide reactNative = new ReactNativeSide();
        System.out.println("started " + reactNative.activity.getClass().getSimpleName()
                + " in " + reactNative.activity.getApplication().getClass().getSimpleName());

        // The same point serves as the second way point and as the place the taps aim at.
        LatLng xidan = new LatLng(39.913, 116.374);
        // Tag 11 becomes the view's id and the viewId of its events; centerCoordinate comes as
        // strings and userLocation as numbers.
        MapView map = reactNative.createView("RNTBaiduMapView", 11, JavaOnlyMap.of(
                "zoomLevel", 13.0,
                "centerCoordinate", JavaOnlyMap.of("latitude", "39.915", "longitude", "116.395"),
                "userLocation", JavaOnlyMap.of("latitude", 39.908, "longitude", 116.397),
                "wayPointsCoordinate", JavaOnlyArray.of(
                        JavaOnlyMap.of("lat", 39.915, "lng", 116.411, "poi", "王府井"),
                        JavaOnlyMap.of("lat", xidan.latitude, "lng", xidan.longitude, "poi", "西单"))));
        // the map fills the screen
        ReactNativeSide.layout(map, map.getResources().getDisplayMetrics().widthPixels,
                map.getResources().getDisplayMetrics().heightPixels);
        System.out.println("map at " + map.getMap().getMapStatus().target + ", zoom " + map.getMap().getMapStatus().zoom
                + ", " + map.getMap().getOverlays().size() + " markers");

        // the map reports its region 300 ms after it has loaded
        shadowOf(Looper.getMainLooper()).idle();
        // The real 500 ms sleep outlasts the 300 ms delay, and the second idle runs whatever was
        // posted to the main looper meanwhile.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // Converts the way point to pixels on the laid-out map.
        Point onScreen = map.getMap().getProjection().toScreenLocation(xidan);
        System.out.println("tap 西单 at " + onScreen.x + "," + (onScreen.y - 20) + ", then its info window");
        ReactNativeSide.tap(map, onScreen.x, onScreen.y - 20);
        ReactNativeSide.tap(map, onScreen.x, onScreen.y - 4);

        System.out.println("events JavaScript receives:");
        for (ReactNativeSide.Event event : reactNative.events) {
            System.out.println("  " + event);
        }
    }
}
