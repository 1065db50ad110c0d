/*
 * Drives an RNTBaiduMapView as JavaScript would and checks the events it sends back. createMap
 * builds the view with id 7 from one city mark, two way points, one vehicle and one person. It
 * then sizes the view to 320 by 470, restores zoom and centre, and clears the log, so every test
 * starts on the same screen. Taps are aimed through the map's own projection, and last reads the
 * newest event of a name.
 */
package com.ixvezo.jingeurcar.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.ixvezo.jingeurcar.example.ReactNativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Events that reach JavaScript from taps on RNTBaiduMapView and from map moves. */
@RunWith(RobolectricTestRunner.class)
public class MapEventsTest {

    /**
     * Each place repeats a coordinate from the props, so tap can find that marker on screen.
     */
    private static final LatLng CITY = new LatLng(39.915, 116.404);
    private static final LatLng STATION = new LatLng(39.93, 116.38);
    private static final LatLng VEHICLE = new LatLng(39.90, 116.42);
    private static final LatLng PERSON = new LatLng(39.93, 116.43);

    private ReactNativeSide reactNative;
    private MapView map;

    @Before
    public void createMap() {
        reactNative = new ReactNativeSide();
        // STATION is the second way point, and the tests expect stationId 1 and id 1 for it.
        map = reactNative.createView("RNTBaiduMapView", 7, JavaOnlyMap.of(
                "zoomLevel", 13.0,
                "centerCoordinate", JavaOnlyMap.of("latitude", 39.915, "longitude", 116.404),
                "marks", JavaOnlyArray.of(JavaOnlyMap.of("cityName", "北京", "latitude", CITY.latitude, "longitude", CITY.longitude,
                        "totalTime", 120, "totalMiles", 3400, "vehicleNum", 12)),
                "wayPointsCoordinate", JavaOnlyArray.of(JavaOnlyMap.of("lat", 39.0, "lng", 117.0, "poi", "天津"),
                        JavaOnlyMap.of("lat", STATION.latitude, "lng", STATION.longitude, "poi", "西单")),
                "onLineVehicles", JavaOnlyArray.of(JavaOnlyMap.of("imei", "860001", "lat", VEHICLE.latitude, "lng", VEHICLE.longitude)),
                "personsCoordinate", JavaOnlyArray.of(JavaOnlyMap.of("lat", PERSON.latitude, "lng", PERSON.longitude, "poi", "东直门",
                        "statusStr", "乘客上车", "phone", "13800000000", "orderNo", "D42", "orderType", "1", "passengerNum", 2))));
        // the map fills the screen
        ReactNativeSide.layout(map, 320, 470);
        // marks moved the map to its own zoom: come back to where the markers are apart on screen
        reactNative.setProps("RNTBaiduMapView", map, JavaOnlyMap.of("zoomLevel", 13.0,
                "centerCoordinate", JavaOnlyMap.of("latitude", 39.915, "longitude", 116.404)));
        // Dropping the events sent while the view was built lets counts such as one
        // onClickBlankRegion cover only the test's own taps.
        reactNative.events.clear();
    }

    /** Taps the marker at a place, or, with window, just above it, where its info window stands. */
    private void tap(LatLng place, boolean window) {
        // Both points lie in the marker's icon, which stands above its anchor; while an info
        // window is shown, the one 4 pixels up goes to the window, which is checked first.
        Point point = map.getMap().getProjection().toScreenLocation(place);
        ReactNativeSide.tap(map, point.x, point.y - (window ? 4 : 20));
    }

    /**
     * Throws when no such event was sent; the body is null for onClickBlankRegion.
     */
    private Map<String, Object> last(String name) {
        List<ReactNativeSide.Event> events = reactNative.events(name);
        assertEquals(7, events.get(events.size() - 1).viewId);
        return events.get(events.size() - 1).body;
    }

    @Test
    public void eachMarkerKindSendsItsEvent() {
        tap(CITY, false);
        tap(STATION, false);
        tap(VEHICLE, false);
        tap(PERSON, false);
        // Only some props come back: the city's numbers and name, the vehicle's imei as vehicleID
        // with purpose 0, and the person's orderNo.
        assertEquals(Map.of("totalMiles", 3400, "cityName", "北京", "totalTime", 120, "vehicleNum", 12), last("onClickCityAnnotation"));
        assertEquals(Map.of("stationId", 1, "poi", "西单"), last("onClickStationAnnotation"));
        assertEquals(Map.of("purpose", 0, "vehicleID", "860001"), last("onClickVehicleAnnotation"));
        assertEquals(Map.of("orderNo", "D42"), last("onClickPersonAnnotation"));
    }

    @Test
    public void infoWindowTapsStartGuideForAStationAndCallForAPerson() {
        tap(STATION, false);
        // The tap just above opened the station's window, so the window takes this tap.
        tap(STATION, true);
        assertEquals(Map.of("id", 1), last("onStartGuide"));

        tap(PERSON, false);
        tap(PERSON, true);
        assertEquals(Map.of("userPhone", "13800000000"), last("onCallPhone"));

        // Reopening the station's window after the person's window gives a second onStartGuide.
        tap(STATION, false);
        tap(STATION, true);
        assertEquals(2, reactNative.events("onStartGuide").size());
    }

    @Test
    public void blankTapHidesTheInfoWindow() {
        tap(STATION, false);
        // No marker stands at 5, 5, so the tap reaches the map click.
        ReactNativeSide.tap(map, 5, 5);
        assertEquals(1, reactNative.events("onClickBlankRegion").size());
        assertNull(last("onClickBlankRegion"));

        // With the window hidden, this point reaches the marker: a second station click and no
        // guide.
        tap(STATION, true);
        assertEquals(0, reactNative.events("onStartGuide").size());
        assertEquals(2, reactNative.events("onClickStationAnnotation").size());
    }

    @Test
    public void loadedOrMovedMapReportsItsRegionAndThePlacesAtItsCentre() throws InterruptedException {
        // loaded: reported from a timer 300 ms later
        shadowOf(Looper.getMainLooper()).idle();
        // The first idle runs the posted loaded callback; sleeping twice the 300 ms lets the timer
        // fire before the second idle.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> region = last("onRegionChange");
        // The north-west corner projects to the top left and the south-east corner to 320, 470, so
        // the region is exactly the visible area.
        Point corner = map.getMap().getProjection().toScreenLocation(new LatLng((double) region.get("maxLatitude"), (double) region.get("minLongitude")));
        assertEquals(new Point(0, 0), corner);
        corner = map.getMap().getProjection().toScreenLocation(new LatLng((double) region.get("minLatitude"), (double) region.get("maxLongitude")));
        assertEquals(new Point(320, 470), corner);
        List<?> places = (List<?>) last("onMapChanged").get("infos");
        assertEquals(Map.of("name", "天安门", "address", "北京市东城区东长安街", "latitude", 39.915, "longitude", 116.404,
                "isChecked", false, "id", "0"), places.get(0));

        // moved
        reactNative.setProps("RNTBaiduMapView", map, JavaOnlyMap.of("centerCoordinate", JavaOnlyMap.of("latitude", 31.24, "longitude", 121.49)));
        shadowOf(Looper.getMainLooper()).idle();
        // Half of max plus min latitude gives the new centre, 31.24.
        assertEquals(31.24, ((double) last("onRegionChange").get("maxLatitude") + (double) last("onRegionChange").get("minLatitude")) / 2, 1e-9);
        places = (List<?>) last("onMapChanged").get("infos");
        assertEquals(2, places.size());
        assertEquals("外滩", ((Map<?, ?>) places.get(0)).get("name"));
    }
}
