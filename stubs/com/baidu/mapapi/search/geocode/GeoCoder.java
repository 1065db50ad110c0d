// Stand-in for the Baidu Map SDK (no registry here serves it): only what this project calls.
// It stands in for Baidu's geocoding server with a small table of places.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Comparator;

public class GeoCoder {

    /** Metres from the asked location within which a place is answered. */
    private static final double RADIUS = 2000;
    /** name, address, latitude, longitude */
    private static final String[][] PLACES = {
            {"天安门", "北京市东城区东长安街", "39.915", "116.404"},
            {"故宫博物院", "北京市东城区景山前街4号", "39.924", "116.403"},
            {"王府井", "北京市东城区王府井大街", "39.915", "116.417"},
            {"国家大剧院", "北京市西城区西长安街2号", "39.905", "116.390"},
            {"前门", "北京市东城区前门大街", "39.900", "116.398"},
            {"北京站", "北京市东城区毛家湾胡同甲13号", "39.905", "116.427"},
            {"东方明珠", "上海市浦东新区世纪大道1号", "31.240", "121.500"},
            {"外滩", "上海市黄浦区中山东一路", "31.240", "121.490"},
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Answers later, on the main thread, with the table's places near the location, nearest first. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        for (String[] place : PLACES) {
            LatLng location = new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
            // Only the eight fixed places within RADIUS can come back, and no network is used,
            // whereas the real GeoCoder asks Baidu's server and can answer for any location.
            if (DistanceUtil.getDistance(option.location, location) <= RADIUS) {
                PoiInfo poi = new PoiInfo();
                poi.name = place[0];
                poi.address = place[1];
                poi.location = location;
                result.poiList.add(poi);
            }
        }
        result.poiList.sort(Comparator.comparingDouble(poi -> DistanceUtil.getDistance(option.location, poi.location)));
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Answers still on their way reach no one. */
    public void destroy() {
        listener = null;
    }
}
