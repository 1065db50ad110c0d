/*
 * Drives RNTBaiduMapView through ReactNativeSide as React Native would, setting props on one map
 * made with tag 5 before each test. Results are checked on the Baidu map itself: overlays, their
 * extra info, positions, icons and the map status. Markers are told apart by the type string in
 * their extra info, and coordinates are compared to 1e-9. The main looper is idled wherever the
 * view does its work later, as for vehicle moves and route searches.
 */
package com.ixvezo.jingeurcar.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.ixvezo.jingeurcar.MainApplication;
import com.ixvezo.jingeurcar.R;
import com.ixvezo.jingeurcar.example.ReactNativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** RNTBaiduMapView's props, set as React Native sets them, read off the map. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapViewManagerTest {

    private static final String VIEW = "RNTBaiduMapView";

    private ReactNativeSide reactNative;
    private MapView map;

    @Before
    public void createMap() {
        // A fresh harness per test keeps events, maps and looper work from leaking between tests.
        reactNative = new ReactNativeSide();
        map = reactNative.createView(VIEW, 5, new JavaOnlyMap());
    }

    private void set(Object... props) {
        // Arguments alternate key and value, as JavaOnlyMap.of expects.
        reactNative.setProps(VIEW, map, JavaOnlyMap.of(props));
    }

    /** The markers whose extra info has this type; a null type is the user-location marker. */
    private List<Marker> markers(String type) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.getMap().getOverlays()) {
            // A marker without extra info, or without a type in it, counts as type null.
            String markerType = overlay.getExtraInfo() == null ? null : overlay.getExtraInfo().getString("type");
            // Only markers count, so polylines and other overlays are skipped even when the type
            // matches.
            if (overlay instanceof Marker && (type == null ? markerType == null : type.equals(markerType))) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    private static void assertAt(double latitude, double longitude, LatLng actual) {
        assertEquals(latitude, actual.latitude, 1e-9);
        assertEquals(longitude, actual.longitude, 1e-9);
    }

    /**
     * Coordinates are Object so tests can pass numbers or numeric strings; the totals and the
     * vehicle count are fixed.
     */
    private static JavaOnlyMap city(String name, Object latitude, Object longitude) {
        return JavaOnlyMap.of("cityName", name, "latitude", latitude, "longitude", longitude,
                "totalTime", 10, "totalMiles", 200, "vehicleNum", 3);
    }

    private static JavaOnlyMap person(double lat, double lng, String statusStr, String orderType) {
        return JavaOnlyMap.of("lat", lat, "lng", lng, "poi", "东单", "statusStr", statusStr, "phone", "13800000000",
                "orderNo", "A1", "orderType", orderType, "passengerNum", 2);
    }

    @Test
    public void newMapHasItsControlsOffAndDroppingItClearsEverything() {
        // A fresh map starts with child 1 invisible and children 2 and 3 gone.
        assertEquals(View.INVISIBLE, map.getChildAt(1).getVisibility());
        assertEquals(View.GONE, map.getChildAt(2).getVisibility());
        assertEquals(View.GONE, map.getChildAt(3).getVisibility());
        assertFalse(map.getMap().getUiSettings().isOverlookingGesturesEnabled());
        assertFalse(map.getMap().getUiSettings().isRotateGesturesEnabled());

        set("userLocation", JavaOnlyMap.of("latitude", 39.9, "longitude", 116.4),
                "marks", JavaOnlyArray.of(city("北京", 39.9, 116.4)),
                "wayPointsCoordinate", JavaOnlyArray.of(JavaOnlyMap.of("lat", 39.91, "lng", 116.41, "poi", "东单")),
                "personsCoordinate", JavaOnlyArray.of(person(39.92, 116.42, "乘客上车", "1")),
                "onLineVehicles", JavaOnlyArray.of(JavaOnlyMap.of("imei", "A", "lat", 39.93, "lng", 116.43)));
        // One overlay per prop: the user-location marker, one city, one way point, one person and
        // one vehicle.
        assertEquals(5, map.getMap().getOverlays().size());

        reactNative.manager(VIEW).onDropViewInstance(map);
        assertTrue(map.getMap().getOverlays().isEmpty());
        // The map gets a size and events are emptied, so the tap below can only show new events.
        ReactNativeSide.layout(map, 320, 470);
        reactNative.events.clear();
        ReactNativeSide.tap(map, 10, 10);
        assertTrue("a destroyed map answers no taps", reactNative.events.isEmpty());
    }

    @Test
    public void mapTypeTrafficAndScaleBarAreSetOnTheMap() {
        set("mapType", 2, "trafficEnabled", true, "showMapScaleBar", true);
        assertEquals(2, map.getMap().getMapType());
        assertTrue(map.getMap().isTrafficEnabled());
        // Child 3 turns visible once the props including showMapScaleBar are set.
        assertEquals(View.VISIBLE, map.getChildAt(3).getVisibility());
    }

    @Test
    public void zoomLevelZoomsAndCenterCoordinateCentres() {
        set("zoomLevel", 16.0, "centerCoordinate", JavaOnlyMap.of("latitude", "31.24", "longitude", "121.5"));
        // The string centre is parsed: 31.24 and 121.5 come back as numbers.
        assertEquals(16, map.getMap().getMapStatus().zoom, 0);
        assertAt(31.24, 121.5, map.getMap().getMapStatus().target);
    }

    @Test
    public void userLocationKeepsOneMarkerAndIsTheUsersLocation() {
        set("userLocation", JavaOnlyMap.of("latitude", 39.9, "longitude", 116.4));
        set("userLocation", JavaOnlyMap.of("latitude", "39.95", "longitude", "116.45"));
        // The second value moves the one marker rather than adding another, and its numeric
        // strings are parsed.
        assertEquals(1, markers(null).size());
        assertAt(39.95, 116.45, markers(null).get(0).getPosition());
        // The shared static tracks the last prop too.
        assertAt(39.95, 116.45, MainApplication.userLocation);
    }

    @Test
    public void marksReplaceCitiesAndCentreOnTheirBoxWhileAnEmptyArrayOnlyClears() {
        set("marks", JavaOnlyArray.of(city("上海", 31.24, 121.5)));
        set("marks", JavaOnlyArray.of(city("北京", 39.915, 116.404), city("天津", "39.125", "117.19")));
        List<Marker> cities = markers("city");
        // Two, not three: the second array replaced the first city instead of adding to it.
        assertEquals(2, cities.size());
        // Markers keep the array's order, and the second city's string coordinates are parsed.
        assertEquals("天津", cities.get(1).getExtraInfo().getString("cityName"));
        assertAt(39.125, 117.19, cities.get(1).getPosition());
        // about 110 km apart: the 100000 m band, zoom 10
        assertAt(39.52, 116.797, map.getMap().getMapStatus().target);
        assertEquals(10, map.getMap().getMapStatus().zoom, 0);

        MapStatus before = map.getMap().getMapStatus();
        set("marks", new JavaOnlyArray());
        assertTrue(markers("city").isEmpty());
        // assertSame shows the empty array did not touch the camera at all.
        assertSame(before, map.getMap().getMapStatus());
    }

    @Test
    public void setMyMapLevelPicksTheZoomOfTheFirstBandBelowTheDiagonal() {
        // Each row holds one corner's latitude and longitude, then the other's; the third box is
        // only about 1.5 km tall and has no width.
        double[][] boxes = {{20, 100, 40, 120}, {39.9, 116.3, 40.1, 116.5}, {39.9, 116.4, 39.9135, 116.4}};
        float[] zooms = {6, 12, 17};
        for (int i = 0; i < boxes.length; i++) {
            BaiduMapViewManager.setMyMapLevel(map.getMap(), new LatLng(boxes[i][0], boxes[i][1]), new LatLng(boxes[i][2], boxes[i][3]));
            assertEquals(zooms[i], map.getMap().getMapStatus().zoom, 0);
            // The centre is always the midpoint; for the first box that is (30, 110).
            assertAt((boxes[i][0] + boxes[i][2]) / 2, (boxes[i][1] + boxes[i][3]) / 2, map.getMap().getMapStatus().target);
        }
    }

    @Test
    public void vehiclesAppearMoveStepByStepAndLeave() {
        set("onLineVehicles", JavaOnlyArray.of(JavaOnlyMap.of("imei", "A", "lat", 39.9, "lng", 116.4),
                JavaOnlyMap.of("imei", "B", "lat", "39.8", "lng", "116.3")));
        // Vehicle B's string coordinates are accepted like A's numbers.
        assertEquals(2, markers("vehicle").size());
        Marker a = markers("vehicle").get(0);
        assertEquals("A", a.getExtraInfo().getString("vehicleID"));

        set("onLineVehicles", JavaOnlyArray.of(JavaOnlyMap.of("imei", "A", "lat", 40.0, "lng", 116.5)));
        // B is gone and A is still the very same marker, moved rather than re-created.
        assertEquals(List.of(a), markers("vehicle"));
        // The move is stepped on the looper, so right after the prop the marker has not moved yet.
        assertAt(39.9, 116.4, a.getPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 500 ms is step 10 of 20 at 50 ms each: 39.9 + 0.1 × 10 / 20 = 39.95, and 116.45
        // likewise.
        assertAt(39.95, 116.45, a.getPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds pass the last step, which sits exactly on the target.
        assertAt(40.0, 116.5, a.getPosition());

        set("appState", false);
        assertTrue(markers("vehicle").isEmpty());
    }

    @Test
    public void eachMapKeepsItsOwnVehiclesAndRoute() {
        set("onLineVehicles", JavaOnlyArray.of(JavaOnlyMap.of("imei", "A", "lat", 39.9, "lng", 116.4)));
        MapView second = reactNative.createView(VIEW, 6, new JavaOnlyMap());
        reactNative.setProps(VIEW, second, JavaOnlyMap.of("onLineVehicles", JavaOnlyArray.of(JavaOnlyMap.of("imei", "B", "lat", 39.8, "lng", 116.3))));
        set("onLineVehicles", JavaOnlyArray.of(JavaOnlyMap.of("imei", "A", "lat", 40.0, "lng", 116.5)));
        // Moving A on the first map leaves one vehicle there and the second map's single overlay
        // untouched.
        assertEquals(1, markers("vehicle").size());
        assertEquals(1, second.getMap().getOverlays().size());
        JavaOnlyArray line = JavaOnlyArray.of(JavaOnlyMap.of("lat", 39.9, "lng", 116.4), JavaOnlyMap.of("lat", 40.0, "lng", 116.5));
        set("routeLine", line);
        reactNative.setProps(VIEW, second, JavaOnlyMap.of("routeLine", line));
        shadowOf(Looper.getMainLooper()).idle();
        // Both maps draw the same route, yet the first map holds exactly one polyline of two
        // points.
        assertEquals(2, route().getPoints().size());

        // After the second map is dropped, appState false on the first still clears the first
        // map's vehicles.
        reactNative.manager(VIEW).onDropViewInstance(second);
        set("appState", false);
        assertTrue(markers("vehicle").isEmpty());
    }

    @Test
    public void wayPointsReplaceTheOldOnes() {
        set("wayPointsCoordinate", JavaOnlyArray.of(JavaOnlyMap.of("lat", 39.9, "lng", 116.4, "poi", "东单"),
                JavaOnlyMap.of("lat", 39.91, "lng", 116.41, "poi", "王府井")));
        set("wayPointsCoordinate", JavaOnlyArray.of(JavaOnlyMap.of("lat", "39.92", "lng", "116.42", "poi", "灯市口")));
        assertEquals(1, markers("station").size());
        // The new way point replaces both old ones; its string coordinates are parsed and its name
        // is kept in the extra info.
        assertAt(39.92, 116.42, markers("station").get(0).getPosition());
        assertEquals("灯市口", markers("station").get(0).getExtraInfo().getString("name"));
    }

    @Test
    public void personIconsFollowStatusAndOrderType() {
        // Status and order type per case, matched by position to the icons below: order type 1
        // gets person icons, 7 gets goods icons, and 已接到 picks the geted icon of either kind.
        String[][] cases = {{"乘客送达", "1"}, {"乘客上车", "1"}, {"货物送达", "7"}, {"货物上车", "7"}, {"已接到", "7"}, {"已接到", "1"}};
        int[] icons = {R.mipmap.person_un_send, R.mipmap.person_un_get, R.mipmap.goods_un_send, R.mipmap.goods_un_get,
                R.mipmap.goods_geted, R.mipmap.person_geted};
        JavaOnlyArray persons = new JavaOnlyArray();
        for (int i = 0; i < cases.length; i++) {
            // Latitudes step by 0.01, so no two persons share a point.
            persons.pushMap(person(39.9 + i / 100.0, 116.4, cases[i][0], cases[i][1]));
        }
        set("personsCoordinate", persons);
        List<Marker> drawn = markers("person");
        assertEquals(cases.length, drawn.size());
        for (int i = 0; i < cases.length; i++) {
            // Icons are compared by one pixel of their bitmaps, so each case must show its
            // expected picture there.
            int expected = BitmapFactory.decodeResource(map.getResources(), icons[i]).getPixel(16, 3);
            assertEquals(cases[i][0] + " / " + cases[i][1], expected, drawn.get(i).getIcon().getBitmap().getPixel(16, 3));
        }
    }

    private Polyline route() {
        List<Polyline> lines = new ArrayList<>();
        for (Overlay overlay : map.getMap().getOverlays()) {
            if (overlay instanceof Polyline) {
                lines.add((Polyline) overlay);
            }
        }
        // Exactly one polyline may be on the map; more or none fails here.
        assertEquals(1, lines.size());
        return lines.get(0);
    }

    @Test
    public void routeLineDrawsStartPassBysAndEndAndAFailedSearchChangesNothing() {
        // A 320 by 470 screen lets the check below see whether the fitted route is in view.
        ReactNativeSide.layout(map, 320, 470);
        set("routeLine", JavaOnlyArray.of(JavaOnlyMap.of("lat", 39.9, "lng", 116.4), JavaOnlyMap.of("lat", "39.95", "lng", "116.45"),
                JavaOnlyMap.of("lat", 39.97, "lng", 116.5), JavaOnlyMap.of("lat", 40.0, "lng", 116.48)));
        // Idling runs the route work the view posts on the main looper before the line is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<LatLng> points = route().getPoints();
        // Four points in the order given: start, two pass-bys, then end, with the string second
        // point parsed.
        assertEquals(4, points.size());
        assertAt(39.9, 116.4, points.get(0));
        assertAt(39.95, 116.45, points.get(1));
        assertAt(39.97, 116.5, points.get(2));
        assertAt(40.0, 116.48, points.get(3));
        MapStatus fitted = map.getMap().getMapStatus();
        // The fitted target is the middle of the route's bounds: (39.9 + 40.0) / 2 and (116.4 +
        // 116.5) / 2.
        assertAt(39.95, 116.45, fitted.target);
        for (LatLng point : points) {
            android.graphics.Point onScreen = map.getMap().getProjection().toScreenLocation(point);
            assertTrue(onScreen.x >= 0 && onScreen.x <= 320 && onScreen.y >= 0 && onScreen.y <= 470);
        }

        set("routeLine", JavaOnlyArray.of(JavaOnlyMap.of("lat", 31.2, "lng", 121.5)));
        shadowOf(Looper.getMainLooper()).idle();
        // A one-point route leaves the four-point line in place.
        assertEquals(4, route().getPoints().size());
        // The very same status object, so the camera was not refitted either.
        assertSame(fitted, map.getMap().getMapStatus());

        set("routeLine", JavaOnlyArray.of(JavaOnlyMap.of("lat", 31.2, "lng", 121.5), JavaOnlyMap.of("lat", 31.3, "lng", 121.4)));
        shadowOf(Looper.getMainLooper()).idle();
        // A two-point route then replaces the old line rather than adding a second one, which
        // route() would reject.
        assertEquals(2, route().getPoints().size());
    }
}
