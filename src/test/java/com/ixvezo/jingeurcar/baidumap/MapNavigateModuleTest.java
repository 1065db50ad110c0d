/*
 * Checks MapNavigateModule's two guides through the toasts they show and the intents they start.
 * setUp takes the module from ReactNativeSide and clears MainApplication.userLocation, so a user
 * position exists only after a map view is created with a userLocation prop. Each test walks the
 * failures in order, then installs the app's package in Robolectric's package manager and reads
 * the started intent's URI.
 */
package com.ixvezo.jingeurcar.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.facebook.react.bridge.JavaOnlyMap;
import com.ixvezo.jingeurcar.MainApplication;
import com.ixvezo.jingeurcar.example.ReactNativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MapNavigateModule's guides, with the apps installed as Android shows them. */
@RunWith(RobolectricTestRunner.class)
public class MapNavigateModuleTest {

    private ReactNativeSide reactNative;
    private MapNavigateModule module;

    @Before
    public void setUp() {
        reactNative = new ReactNativeSide();
        module = (MapNavigateModule) reactNative.module("MapNavigateModule");
        // The field is static, so it is reset before each test.
        MainApplication.userLocation = null;
    }

    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(reactNative.activity.getPackageManager()).installPackage(app);
    }

    private Intent nextStarted() {
        // Removes the intent it returns, and gives null once no activity was started.
        return shadowOf(reactNative.activity.getApplication()).getNextStartedActivity();
    }

    /** GCJ-02 back to BD-09, the published inverse of bd_google_encrypt. */
    private static double[] toBaidu(double lat, double lng) {
        // Worked example: 0, 0 gives z = 0 and theta = 0.000003, so the result is 0.006, 0.0065,
        // which is just the two fixed offsets.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000 / 180);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000 / 180);
        return new double[] {z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static void assertBaidu(double lat, double lng, Uri uri, String latKey, String lngKey) {
        // Converted back with toBaidu, the two parameters must match the given point within 1e-5.
        double[] baidu = toBaidu(Double.parseDouble(uri.getQueryParameter(latKey)), Double.parseDouble(uri.getQueryParameter(lngKey)));
        assertEquals(lat, baidu[0], 1e-5);
        assertEquals(lng, baidu[1], 1e-5);
    }

    @Test
    public void gaodeMapGuideRoutesFromTheUsersLocationInAmapsCoordinates() {
        // A missing coordinate is reported before the user's position is checked.
        module.gaodeMapGuide(null, "116.4", "西单");
        assertEquals("未获取到目标位置", ShadowToast.getTextOfLatestToast());
        module.gaodeMapGuide("39.93", "116.38", "西单");
        assertEquals("用户位置错误", ShadowToast.getTextOfLatestToast());

        // Creating a map view with userLocation gives the module a position, as the next toast
        // shows.
        reactNative.createView("RNTBaiduMapView", 3, JavaOnlyMap.of("userLocation", JavaOnlyMap.of("latitude", 39.915, "longitude", 116.404)));
        module.gaodeMapGuide("39.93", "116.38", "西单");
        assertEquals("请先安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        install("com.autonavi.minimap");
        module.gaodeMapGuide("39.93", "116.38", "西单");
        Intent intent = nextStarted();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        Uri uri = intent.getData();
        assertEquals("androidamap", uri.getScheme());
        // The start is the user's location and the destination is the given point, both sent
        // converted, so converting back must restore the inputs.
        assertBaidu(39.915, 116.404, uri, "slat", "slon");
        assertBaidu(39.93, 116.38, uri, "dlat", "dlon");
        assertEquals("西单", uri.getQueryParameter("dname"));
    }

    @Test
    public void baiduMapGuideOpensBaiduMapsDirections() {
        module.baiduMapGuide("39.93", null, "西单");
        assertEquals("未获取到目标位置", ShadowToast.getTextOfLatestToast());
        // This guide needs no user position: with userLocation still null, it goes on to the
        // install check.
        module.baiduMapGuide("39.93", "116.38", "西单");
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());

        install("com.baidu.BaiduMap");
        module.baiduMapGuide("39.93", "116.38", "西单");
        Uri uri = nextStarted().getData();
        assertEquals("baidumap://map/direction", uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
        // Baidu Maps gets the destination unconverted, with the name after it.
        assertEquals("latlng:39.93,116.38|name:西单", uri.getQueryParameter("destination"));
        assertEquals("driving", uri.getQueryParameter("mode"));
        assertEquals("com.ixvezo.jingeurcar", uri.getQueryParameter("src"));
    }
}
