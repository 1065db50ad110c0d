/*
 * Wraps one Baidu MapView for a React Native view manager: the constructor sets up gestures and
 * controls, registers this object as the marker, map click, status change and load listener, and
 * creates a reverse geocoder. Other code adds overlay records to the per-kind lists, and the
 * matching clear methods remove them. User actions go back out as named events through
 * manager.pushEvent, keyed by the map view's id. When the view settles, getMapPoint reports the
 * visible bounds and starts a reverse geocode of their center, whose POIs arrive later in
 * onGetReverseGeoCodeResult as onMapChanged. The stationId and userPhone fields carry state from
 * the last shown info window to onInfoWindowClick.
 */
package com.ixvezo.jingeurcar.baidumap;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixvezo.jingeurcar.R;
import com.ixvezo.jingeurcar.mapapi.overlayutil.MyDrivingRouteOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaiduMapWraper
        implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMapLoadedCallback, InfoWindow.OnInfoWindowClickListener,
        BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {

    /**
     * Created in the constructor and handed out by getMapView; its view id tags every event this
     * class pushes.
     */
    private MapView mapView;
    private ThemedReactContext context;
    private BaiduMapViewManager manager;
    /**
     * Set from outside; clearUserLocationOverLay removes it from the map but leaves this reference
     * set.
     */
    private Overlay userLocationOverLay;
    private GeoCoder geoCoderSearch;
    /**
     * Neither window field is ever reset to null, so once a window has been shown, onMapClick
     * keeps calling hideInfoWindow.
     */
    private InfoWindow mPersonInfoWindow;
    private InfoWindow navInfoWindow;

    /**
     * Each list holds records whose overlays are already on the map. The matching clear method
     * removes every overlay and then empties the list, so each record needs a non-null overlay by
     * then.
     */
    private List<VehicleOverLayInfo> vehicleOverLayInfoList;
    private List<VehicleOverLayInfo> offLineVehicleOverLayInfoList;
    private List<StationOverLayInfo> stationOverLayInfosList;
    private List<CityOverLayInfo> cityOverLayInfosList;
    private List<ServicePersonInfo> servicePersonInfoList;
    // This map's online vehicles by IMEI: their last positions and their markers.
    private HashMap<String, LatLng> vehicleMap;
    private HashMap<String, MoveVehicle> moveVehicleMap;
    //绘制、管理车辆运行轨迹的类
    private MyDrivingRouteOverlay routeOverlay;

    /**
     * Set by the last station marker click (0 when its bundle has no stationId) and sent as id by
     * onStartGuide.
     */
    private int stationId;
    /**
     * Empty means the last shown window was a station's; any other value, null included, means a
     * person's.
     */
    private String userPhone = "";

    public BaiduMapWraper(ThemedReactContext context, BaiduMapViewManager baiduMapViewManager) {
        this.mapView = new MapView(context);
        this.context = context;
        this.manager = baiduMapViewManager;

        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);// 关闭俯视手势
        mapView.showScaleControl(false);// 比例尺
        mapView.showZoomControls(false);// 缩放图标
        // Any other view at index 1 is left visible; INVISIBLE keeps the hidden view's space in
        // the layout.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);// 去除百度logo
        }

        uiSettings.setRotateGesturesEnabled(false);// 地图 旋转  手势
        // 设置marker监听器
        mapView.getMap().setOnMarkerClickListener(this);
        //设置地图点击事件监听
        mapView.getMap().setOnMapClickListener(this);
        //地图状态变化监听
        mapView.getMap().setOnMapStatusChangeListener(this);
        // 地图加载完成事件
        mapView.getMap().setOnMapLoadedCallback(this);

        vehicleOverLayInfoList = new ArrayList<>();
        offLineVehicleOverLayInfoList = new ArrayList<>();
        stationOverLayInfosList = new ArrayList<>();
        cityOverLayInfosList = new ArrayList<>();
        servicePersonInfoList = new ArrayList<>();
        vehicleMap = new HashMap<>();
        moveVehicleMap = new HashMap<>();

        // Lives until clear() destroys it; its reverse geocode results come back to
        // onGetReverseGeoCodeResult on this object.
        geoCoderSearch = GeoCoder.newInstance();
        //设置地理编码查询监听者
        geoCoderSearch.setOnGetGeoCodeResultListener(this);
    }

    public MapView getMapView() {
        return this.mapView;
    }

    public Overlay getUserLocationOverLay() {
        return userLocationOverLay;
    }

    public void clearUserLocationOverLay() {
        if (userLocationOverLay != null) {
            userLocationOverLay.remove();
        }
    }

    public void setUserLocationOverLay(Overlay userLocationOverLay) {
        this.userLocationOverLay = userLocationOverLay;
    }

    public HashMap<String, LatLng> getVehicleMap() {
        return vehicleMap;
    }

    public HashMap<String, MoveVehicle> getMoveVehicleMap() {
        return moveVehicleMap;
    }

    public MyDrivingRouteOverlay getRouteOverlay() {
        return routeOverlay;
    }

    public void setRouteOverlay(MyDrivingRouteOverlay routeOverlay) {
        this.routeOverlay = routeOverlay;
    }

    public void addVehicleOverLayInfo(VehicleOverLayInfo vehicleOverLayInfo) {
        vehicleOverLayInfoList.add(vehicleOverLayInfo);
    }

    public void addOffLineVehicleOverLayInfo(VehicleOverLayInfo vehicleOverLayInfo) {
        offLineVehicleOverLayInfoList.add(vehicleOverLayInfo);
    }

    public void addVehicleOverLayInfo(List<VehicleOverLayInfo> vehicleOverLayInfoList) {
        this.vehicleOverLayInfoList.addAll(vehicleOverLayInfoList);
    }

    public void addStationOverLayInfos(StationOverLayInfo stationOverLayInfo) {
        this.stationOverLayInfosList.add(stationOverLayInfo);
    }

    public void addCityOverLayInfos(CityOverLayInfo cityOverLayInfo) {
        this.cityOverLayInfosList.add(cityOverLayInfo);
    }

    public void addPersonOverLayInfos(ServicePersonInfo servicePersonInfo) {
        this.servicePersonInfoList.add(servicePersonInfo);
    }

    public void addStationOverLayInfos(List<StationOverLayInfo> stationOverLayInfosList) {
        this.stationOverLayInfosList.addAll(stationOverLayInfosList);
    }

    public void clearVehicleOverLay() {
        for (VehicleOverLayInfo vehicleOverLayInfo : vehicleOverLayInfoList) {
            vehicleOverLayInfo.getOverlay().remove();
        }
        vehicleOverLayInfoList.clear();
    }

    public void clearOffLineVehicleOverLay() {
        for (VehicleOverLayInfo vehicleOverLayInfo : offLineVehicleOverLayInfoList) {
            vehicleOverLayInfo.getOverlay().remove();
        }
        offLineVehicleOverLayInfoList.clear();
    }

    public void clearStationOverLay() {
        for (StationOverLayInfo stationOverLayInfo : stationOverLayInfosList) {
            stationOverLayInfo.getOverlay().remove();
        }
        stationOverLayInfosList.clear();
    }

    public void clearCityOverLay() {
        for (CityOverLayInfo cityOverLayInfo : cityOverLayInfosList) {
            cityOverLayInfo.getOverlay().remove();
        }
        cityOverLayInfosList.clear();
    }

    public void clearPersonOverLay() {
        for (ServicePersonInfo servicePersonInfo : servicePersonInfoList) {
            servicePersonInfo.getOverlay().remove();
        }
        servicePersonInfoList.clear();
    }

    /**
     * Only the marker click listener is detached here; the map click, status change and loaded
     * callbacks stay registered on the map. The reverse geocoder is destroyed.
     */
    public void clear() {
        clearCityOverLay();
        clearStationOverLay();
        clearVehicleOverLay();
        clearUserLocationOverLay();
        clearPersonOverLay();
        clearOffLineVehicleOverLay();
        mapView.getMap().removeMarkerClickListener(this);
        geoCoderSearch.destroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            if ("station".equals(bundle.getString("type"))) {
                WritableMap writableMap = new WritableNativeMap();
                // Kept in the field as well as the event, because a later click on this station's
                // info window reads it.
                stationId = bundle.getInt("stationId", 0);
                writableMap.putInt("stationId", stationId);
                String poi = bundle.getString("name", "");
                double latitude = bundle.getDouble("latitude", 0);
                double longitude = bundle.getDouble("longitude", 0);
                // Missing coordinates default to 0, which places the window at latitude 0,
                // longitude 0.
                LatLng latLng = new LatLng(latitude, longitude);
                writableMap.putString("poi", poi);
                manager.pushEvent(context, mapView.getId(), "onClickStationAnnotation", writableMap);
                showNavInfoWindow(poi, latLng);
            } else if ("vehicle".equals(bundle.getString("type"))) {
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putInt("purpose", bundle.getInt("purpose", 0));
                writableMap.putString("vehicleID", bundle.getString("vehicleID"));
                manager.pushEvent(context, mapView.getId(), "onClickVehicleAnnotation", writableMap);
            } else if ("city".equals(bundle.getString("type"))) {
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putInt("totalMiles", bundle.getInt("totalMiles", 0));
                // A missing cityName falls back to a fixed default name, not null.
                writableMap.putString("cityName", bundle.getString("cityName", "北京"));
                writableMap.putInt("totalTime", bundle.getInt("totalTime", 0));
                writableMap.putInt("vehicleNum", bundle.getInt("vehicleNum", 0));
                manager.pushEvent(context, mapView.getId(), "onClickCityAnnotation", writableMap);
            } else if ("person".equals(bundle.getString("type"))) {
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putString("orderNo", bundle.getString("orderNo"));
                manager.pushEvent(context, mapView.getId(), "onClickPersonAnnotation", writableMap);
                LatLng latLng = new LatLng(bundle.getDouble("latitude", 0), bundle.getDouble("longitude", 0));
                // The window shows only the address; name and time are blank, and the phone
                // decides what a click on the window sends.
                showPersonInfoWindow(bundle.getString("address"), "", "", bundle.getString("userPhone"), latLng, bundle.getString("orderNo"));
            }
        }
        return true;//返回true，表示事件被消费掉了，不允许再继续向下传递
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // After any window has been shown, every blank click calls hideInfoWindow, even when no
        // window is open.
        if (mPersonInfoWindow != null) {
            getMapView().getMap().hideInfoWindow();
        }
        if (navInfoWindow != null) {
            getMapView().getMap().hideInfoWindow();
        }
        // Sent with null params on every blank click, whether or not a window was open.
        manager.pushEvent(context, mapView.getId(), "onClickBlankRegion", null);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled here, and no event is sent for them.
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Runs after each pan or zoom has finished, so bounds are not reported while a gesture is
        // still in progress.
        getMapPoint();
    }

    /**
     * Projects the view's top-left (0,0) and bottom-right (width,height) pixels to coordinates and
     * takes the min and max per axis, so the result holds whichever way the corners are ordered.
     * Example: corners (40.0, 116.3) and (39.9, 116.5) give maxLatitude 40.0, minLatitude 39.9,
     * minLongitude 116.3, maxLongitude 116.5 and center (39.95, 116.4).
     */
    private void getMapPoint() {
        try {
            WritableMap writableMap = Arguments.createMap();
            BaiduMap baiduMap = mapView.getMap();
            android.graphics.Point point1 = new android.graphics.Point();
            point1.x = 0;
            point1.y = 0;
            LatLng latLng1 = baiduMap.getProjection().fromScreenLocation(point1);   // 左上角

            android.graphics.Point point2 = new android.graphics.Point();
            point2.x = mapView.getWidth();
            point2.y = mapView.getHeight();

            LatLng latLng2 = baiduMap.getProjection().fromScreenLocation(point2); //右下角

            writableMap.putDouble("maxLatitude", latLng1.latitude > latLng2.latitude ? latLng1.latitude : latLng2.latitude);      // 最大纬度 左上
            writableMap.putDouble("minLongitude", latLng1.longitude < latLng2.longitude ? latLng1.longitude : latLng2.longitude);    //最小经度

            writableMap.putDouble("minLatitude", latLng2.latitude < latLng1.latitude ? latLng2.latitude : latLng1.latitude);       // 最小纬度
            writableMap.putDouble("maxLongitude", latLng2.longitude > latLng1.longitude ? latLng2.longitude : latLng1.longitude);  //最大经度

            // The center is the plain average of the two corners and is used only for the reverse
            // geocode, not put in the event.
            double latitude = (latLng2.latitude + latLng1.latitude) / 2;
            double longitude = (latLng2.longitude + latLng1.longitude) / 2;


            // onRegionChange goes out before the geocode request, so JS gets the bounds before the
            // POIs of onMapChanged.
            manager.pushEvent(context, mapView.getId(), "onRegionChange", writableMap);

            geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
        } catch (Exception e) {
            // A throw before pushEvent sends nothing, while a throw from reverseGeoCode comes
            // after onRegionChange has already gone out; in both cases the exception is only
            // logged.
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Renders the station name from a plain TextView into a bitmap at the point, with a y offset
     * of -3. This object is the window's click listener, so a click reaches onInfoWindowClick.
     */
    private void showNavInfoWindow(String poi, LatLng latLng) {
        if (navInfoWindow != null) {
            mapView.getMap().hideInfoWindow();
        }
        // A station's window has no phone, so a click on it reports the station as the guide
        // target.
        userPhone = "";
        TextView view = new TextView(context);
        view.setText(poi);
        navInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -3, this);
        mapView.getMap().showInfoWindow(navInfoWindow);
    }

    /**
     * Inflates person_location_single, fills its location, time and name text, and shows the view
     * as a bitmap window at latLng, with this object as the click listener.
     */
    private void showPersonInfoWindow(String location, String name, String time, String phone, LatLng latLng, String serviceNo) {
        if (mPersonInfoWindow != null) {
            mapView.getMap().hideInfoWindow();
        }
        // 定义用于显示该InfoWindow的坐标点
        View view = View.inflate(context, R.layout.person_location_single, null);
        ImageView iv = view.findViewById(R.id.person_icon);
        TextView tvLocation = view.findViewById(R.id.location);
        TextView tvTime = view.findViewById(R.id.time);
        tvLocation.setText(location);
        tvTime.setText(time);
        TextView tvName = view.findViewById(R.id.name);
        tvName.setText(name);
        // A non-empty phone makes info window clicks send onCallPhone instead of onStartGuide,
        // until a station's window is shown.
        userPhone = phone;
        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        mPersonInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -3, this);
        //显示InfoWindow
        mapView.getMap().showInfoWindow(mPersonInfoWindow);
    }

    //地图加载完成后 捕获 可视区域坐标
    @Override
    public void onMapLoaded() {
        // The first bounds report comes 300 ms after load, and getMapPoint then runs on the
        // timer's own thread, not the main thread. The thread ends after it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                getMapPoint();
                timer.cancel();
            }
        }, 300);
    }

    @Override
    public void onInfoWindowClick() {

        WritableMap writableMap = new WritableNativeMap();
        if (!"".equals(userPhone)) {
            writableMap.putString("userPhone", userPhone);
            manager.pushEvent(context, mapView.getId(), "onCallPhone", writableMap);
        } else {
            writableMap.putInt("id", stationId);
            manager.pushEvent(context, mapView.getId(), "onStartGuide", writableMap);
        }

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    ///逆向搜索
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        WritableMap writableMap = Arguments.createMap();
        WritableArray writableArray = new WritableNativeArray();
        // A null or failed result pushes nothing, so JS keeps its last POI list.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {//搜索结果
            List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
            // POIs keep the order the SDK returns them in, and each index becomes that entry's id.
            for (int i = 0; i < poiList.size(); i++) {
                setInfos(poiList, writableArray, i);
            }
            writableMap.putArray("infos", writableArray);
            manager.pushEvent(context, mapView.getId(), "onMapChanged", writableMap);
        }
    }

    /**
     * Builds one JS entry. Its id is the position as text ("0", "1", ...), so ids repeat across
     * results, and isChecked always starts false.
     */
    private void setInfos(List<PoiInfo> poiList, WritableArray writableArray, int i) {
        PoiInfo poiInfo = poiList.get(i);
        WritableMap writableMap1 = new WritableNativeMap();
        writableMap1.putString("name", poiInfo.name);
        writableMap1.putString("address", poiInfo.address);
        writableMap1.putDouble("latitude", poiInfo.location.latitude);
        writableMap1.putDouble("longitude", poiInfo.location.longitude);
        writableMap1.putBoolean("isChecked", false);
        writableMap1.putString("id", String.valueOf(i));
        writableArray.pushMap(writableMap1);
    }
}
