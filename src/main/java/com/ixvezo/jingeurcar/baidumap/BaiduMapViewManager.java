/*
 * Bridges a Baidu MapView to React Native as the native component "RNTBaiduMapView": each prop
 * setter reads values from JavaScript, turns them into Baidu map overlays or map-status changes,
 * and stores the created overlays in a per-view BaiduMapWraper. Wrappers live in a SparseArray
 * keyed by the MapView's hashCode, so every setter first looks its wrapper up by the view it is
 * given and returns quietly when none is registered. Vehicle markers are diffed against the
 * previous update and animated through MoveVehicle on the main-thread handler, while city, station
 * and person markers are cleared and rebuilt on every update. Route lines go through an
 * asynchronous Baidu driving search whose callback replaces the map's single route overlay. Click
 * and map events travel back to JavaScript through pushEvent under the names exported by
 * getExportedCustomDirectEventTypeConstants.
 */
package com.ixvezo.jingeurcar.baidumap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.ixvezo.jingeurcar.MainApplication;
import com.ixvezo.jingeurcar.R;
import com.ixvezo.jingeurcar.mapapi.overlayutil.MyDrivingRouteOverlay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Props usually reach a view after createViewInstance has registered its wrapper; a setter whose
 * view has no wrapper does nothing, apart from setUserLocation, which still updates the shared
 * user location.
 */
public class BaiduMapViewManager extends ViewGroupManager<MapView> {


    /**
     * Main-looper handler given to every MoveVehicle so marker animation runs on the UI thread; it
     * is reassigned on each createViewInstance, but always to the same looper.
     */
    private Handler mHandler;
    //保存所有在线车辆
    ArrayList<String> onLineVehicleIDs = new ArrayList<>();
    /**
     * Registry from MapView.hashCode() to that view's wrapper; an entry is added in
     * createViewInstance and removed in onDropViewInstance, and every lookup must use the same
     * MapView instance.
     */
    private SparseArray<BaiduMapWraper> mapViewMaper =new SparseArray<>();
    /**
     * Application context kept from the last created view; setPersonsCoordinate uses it to inflate
     * marker layouts and resolve colours.
     */
    private Context context;
    @Override
    protected MapView createViewInstance(ThemedReactContext reactContext) {
        //地图初始化
        context = reactContext.getApplicationContext();
        // The wrapper creates the MapView and receives this manager, so it can reach pushEvent for
        // click and map events.
        BaiduMapWraper mapWraper = new BaiduMapWraper(reactContext,this);
        mapViewMaper.put(mapWraper.getMapView().hashCode(),mapWraper);
        // The handler belongs to the manager; the vehicles and the route belong to the view's
        // wrapper.
        mHandler = new Handler(Looper.getMainLooper());
        // The returned view is the one React Native hands back to every prop setter, which is why
        // its hashCode is the registry key.
        return mapWraper.getMapView();
    }

    @Override
    public void onDropViewInstance(MapView view) {
        // The vehicle maps are fetched before the wrapper is cleared and unregistered, so their
        // markers can still be removed afterwards.
        BaiduMapWraper mapWraper = mapViewMaper.get(view.hashCode());
        HashMap<String,LatLng> vehicleMap = mapWraper.getVehicleMap();
        HashMap<String,MoveVehicle> moveVehicleMap = mapWraper.getMoveVehicleMap();
        mapWraper.clear();
        mapViewMaper.remove(view.hashCode());
        // Each moving vehicle removes its own marker; only after that are both position maps
        // emptied, so no animated marker is left behind.
        for (MoveVehicle moveVehicle : moveVehicleMap.values()) {
            moveVehicle.removeMarker();
        }
        vehicleMap.clear();
        moveVehicleMap.clear();

        // Destroys the Baidu map view before the base class detaches it; the wrapper must already
        // be out of the registry so no later lookup returns a destroyed view.
        view.onDestroy();
        super.onDropViewInstance(view);
    }

    @Override
    public void addView(MapView parent, View child, int index) {
        // Child views are passed straight to the ViewGroupManager default.
        super.addView(parent, child, index);
    }



    /**
     * 地图类型设置
     *
     * @param view
     * @param mapType
     */
    @ReactProp(name = "mapType")
    public void setMapType(MapView view, int mapType) {
        // The value from JavaScript goes unchanged to BaiduMap.setMapType, so it must be one of
        // the Baidu map-type constants.
        BaiduMap map = view.getMap();
        map.setMapType(mapType);
    }

    /**
     * 设置是否显示实时路况图层
     *
     * @param view
     * @param enabled
     */
    @ReactProp(name = "trafficEnabled")
    public void setTrafficEnabled(MapView view, boolean enabled) {
        BaiduMap map = view.getMap();
        map.setTrafficEnabled(enabled);
    }

    @ReactProp(name = "zoomLevel")
    public void setZoomLevel(MapView view, float zoomLevel) {
        // Animates to the new zoom, unlike setCenterCoordinate, which jumps straight to its
        // target.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
        view.getMap().animateMapStatus(msu);
    }

    @ReactProp(name = "showMapScaleBar")
    public void setShowMapScaleBar(MapView view, boolean showMapScaleBar) {
        // Toggles the scale control of the MapView itself rather than a BaiduMap setting.
        view.showScaleControl(showMapScaleBar);
    }

    @ReactProp(name = "userLocation")
    public void setUserLocation(MapView view, @Nullable ReadableMap location) {
        // A null prop keeps the current user marker in place.
        if (location == null) {
            return;
        }
        // Latitude and longitude may come from JavaScript as numbers or as numeric strings; both
        // forms are accepted, and a string that fails to parse is caught below and only logged.
        try {
            //maker的LatLng
            double latitude = location.getType("latitude") == ReadableType.String ? Double.parseDouble(location.getString("latitude")) : location.getDouble("latitude");
            double longitude = location.getType("longitude") == ReadableType.String ? Double.parseDouble(location.getString("longitude")) : location.getDouble("longitude");

            LatLng center = new LatLng(latitude, longitude);
            // The position is stored in a static field on MainApplication, so it is shared by all
            // map views and stays set even when this view has no wrapper.
            MainApplication.userLocation = center;
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.user_location);
            final MarkerOptions option = new MarkerOptions().position(center).icon(bitmapDescriptor).draggable(false);

            // The previous user marker is removed before the new one is added, so each map shows
            // at most one user-location marker.
            BaiduMapWraper mapWraper = mapViewMaper.get(view.hashCode());
            if (mapWraper != null) {
                mapWraper.clearUserLocationOverLay();
                mapWraper.setUserLocationOverLay( view.getMap().addOverlay(option));
            }
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    @ReactProp(name = "centerCoordinate")
    public void setCenterCoordinate(MapView view, ReadableMap coordinate) {
        // A null coordinate leaves the map where it is.
        if (null == coordinate) {
            return;
        }
        try {
            //maker的LatLng
            double latitude = coordinate.getType("latitude") == ReadableType.String ? Double.parseDouble(coordinate.getString("latitude")) : coordinate.getDouble("latitude");
            double longitude = coordinate.getType("longitude") == ReadableType.String ? Double.parseDouble(coordinate.getString("longitude")) : coordinate.getDouble("longitude");

            LatLng center = new LatLng(latitude, longitude);

            // Only the target is set on the new status, so the map re-centres without an
            // animation.
            MapStatus mapStatus = new MapStatus.Builder().target(center).build();
            view.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }
    @ReactProp(name = "marks")
    public void setCitysCoordinate(MapView view, @Nullable ReadableArray readableArray) {
        // A null array keeps the existing city markers; any non-null array replaces them all.
        if (readableArray == null) {
            return;
        }
        try {

        // The wrapper is required because it owns the city overlays that are cleared and refilled
        // below.
        BaiduMapWraper mapWraper = mapViewMaper.get(view.hashCode());
        if (mapWraper == null) {
            return;
        }
            // Old city markers are cleared before parsing, so a bad entry leaves only the markers
            // added before it on the map.
            mapWraper.clearCityOverLay();
            // All coordinates are collected here to build the bounding box that sets the final
            // zoom and centre.
            List<Double> latitudes = new ArrayList<>();
            List<Double> longitudes = new ArrayList<>();
        for (int i=0;i<readableArray.size();i++) {
                //maker的LatLng
                String cityName = readableArray.getMap(i).getString("cityName");
                double latitude = readableArray.getMap(i).getType("latitude") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("latitude")) : readableArray.getMap(i).getDouble("latitude");
                double longitude = readableArray.getMap(i).getType("longitude") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("longitude")) : readableArray.getMap(i).getDouble("longitude");
                latitudes.add(latitude);
                longitudes.add(longitude);

                int totalTime = readableArray.getMap(i).getInt("totalTime");
                int totalMiles = readableArray.getMap(i).getInt("totalMiles");
                int vehicleNum = readableArray.getMap(i).getInt("vehicleNum");

                LatLng center = new LatLng(latitude, longitude);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromResource(R.mipmap.bus_on);
                // The Bundle is attached as the marker's extra info; its "type" of "city" and the
                // city figures travel with the marker for click handling.
                Bundle bundle = new Bundle();
                bundle.putInt("totalTime",totalTime);
                bundle.putInt("totalMiles",totalMiles);
                bundle.putInt("vehicleNum",vehicleNum);
                bundle.putString("cityName",cityName);
                bundle.putString("type","city");
                final MarkerOptions option = new MarkerOptions().position(center).icon(bitmapDescriptor).draggable(false).extraInfo(bundle);

                // The same figures are also kept in a CityOverLayInfo together with the overlay,
                // so the wrapper can later remove it.
                CityOverLayInfo overLayInfo = new CityOverLayInfo();
                overLayInfo.setLatitude(latitude);
                overLayInfo.setLongitude(longitude);
                overLayInfo.setCityName(cityName);
                overLayInfo.setTotalMiles(totalMiles);
                overLayInfo.setTotalTime(totalTime);
                overLayInfo.setVehicleNum(vehicleNum);
                overLayInfo.setOverlay(view.getMap().addOverlay(option));
                mapWraper.addCityOverLayInfos(overLayInfo);
            }

            // With an empty array Collections.max throws NoSuchElementException; it is caught and
            // logged, so the old markers are already gone and the map does not move.
            Double maxLatitude = Collections.max(latitudes);
            Double minLatitude = Collections.min(latitudes);

            Double maxLongitude = Collections.max(longitudes);
            Double minLongitude = Collections.min(longitudes);
            // The extremes form the box's northeast and southwest corners; for points (30.1,
            // 120.2) and (30.5, 120.6) they are (30.5, 120.6) and (30.1, 120.2).
            LatLng northeast = new LatLng(maxLatitude, maxLongitude);
            LatLng southwest = new LatLng(minLatitude, minLongitude);

            //设置地图层级
            setMyMapLevel(view.getMap(), southwest, northeast);

        } catch (Exception e) {
            Log.w("baidumap", e);
        }

    }
    /**
     * Picks a zoom from the straight-line distance between the two corners and centres the map on
     * their midpoint.
     */
    public static void setMyMapLevel(BaiduMap baiduMap, LatLng southwest, LatLng northeast) {
        // 设置地图Zoom层级
        int level = 0;
        // Distance thresholds in descending order; the index of the first threshold below the
        // distance, plus six, becomes the zoom level.
        int[] scope = new int[] { 2000000, 1000000, 500000, 200000, 100000, 50000,
                25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0 };
        // DistanceUtil gives the distance in metres as a double; the cast to int drops the
        // fraction.
        int distance = (int) DistanceUtil.getDistance(southwest, northeast);
        // For a distance of 30000 the loop stops at index 6 (25000 < 30000), giving zoom 12; for
        // 3000000 it stops at index 0, giving 6.
        for (level = 0; level < scope.length; level++) {
            // When the corners coincide the distance is 0, no threshold is below it, the loop runs
            // out at 17 and the zoom becomes 23.
            if (scope[level] < distance) {
                break;
            }
        }
        // 将距离档位换算为缩放级别
        level += 6;

        // The centre is the plain arithmetic mean of the corners, e.g. (30.1, 120.2) and (30.5,
        // 120.6) give (30.3, 120.4).
        double latitude = (southwest.latitude + northeast.latitude) / 2;
        double longitude = (southwest.longitude + northeast.longitude) / 2;
        LatLng center = new LatLng(latitude, longitude);
        MapStatus mapStatus = new MapStatus.Builder().target(center).zoom(level)
                .build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }
    /**
     * When appState turns false, every vehicle marker of this map is removed and all their
     * positions are forgotten.
     * The next onLineVehicles update recreates them in place instead of animating from stale
     * points.
     */
    @ReactProp(name = "appState")
    public void setAppState(MapView view, boolean appState) {
        // Setting appState to true does nothing; only a false value clears this map's vehicles.
        BaiduMapWraper mapWraper = mapViewMaper.get(view.hashCode());
        if (!appState && mapWraper != null) {
            HashMap<String,LatLng> vehicleMap = mapWraper.getVehicleMap();
            HashMap<String,MoveVehicle> moveVehicleMap = mapWraper.getMoveVehicleMap();
            // Markers are removed through their MoveVehicle before the maps are emptied, since the
            // maps hold the only references to them.
            for (MoveVehicle moveVehicle : moveVehicleMap.values()) {
                moveVehicle.removeMarker();
            }
            vehicleMap.clear();
            moveVehicleMap.clear();
        }
    }

    @ReactProp(name = "onLineVehicles")
    public void setOnLineVehiclesCoordinate(MapView view, @Nullable ReadableArray readableArray) {
        // A null array keeps the current vehicles; an empty array removes every vehicle of this
        // map.
        if (readableArray == null) {
            return;
        }
        try {
            BaiduMapWraper mapWraper = mapViewMaper.get(view.hashCode());
            if (mapWraper == null) {
                return;
            }
            // vehicleMap holds each vehicle's last known position and moveVehicleMap its animated
            // marker; both are keyed by the "imei" string and updated together.
            HashMap<String,LatLng> vehicleMap = mapWraper.getVehicleMap();
            HashMap<String,MoveVehicle> moveVehicleMap = mapWraper.getMoveVehicleMap();

            // The ID list is a manager-level field shared by all views, so it is cleared and
            // rebuilt from the incoming array on every call.
            onLineVehicleIDs.clear();
            for (int i=0;i<readableArray.size();i++) {
                String vehicleID = readableArray.getMap(i).getString("imei");
                onLineVehicleIDs.add(vehicleID);
            }

            // Vehicles known before but missing from this update are worked out on a copy of the
            // key set, because removing from the map while iterating its key set would throw
            // ConcurrentModificationException.
            Collection removelist = new ArrayList(moveVehicleMap.keySet());
            removelist.removeAll(onLineVehicleIDs);
            for (Object key : removelist) {
                moveVehicleMap.get(key).removeMarker();
                moveVehicleMap.remove(key);
                vehicleMap.remove(key);
            }


            // Second pass over the same array: new vehicles are created, known ones are moved if
            // their position changed.
            for (int i=0;i<readableArray.size();i++) {
                //maker的LatLng
                double latitude = readableArray.getMap(i).getType("lat") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("lat")) : readableArray.getMap(i).getDouble("lat");
                double longitude = readableArray.getMap(i).getType("lng") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("lng")) : readableArray.getMap(i).getDouble("lng");
                String vehicleID = readableArray.getMap(i).getString("imei");
                LatLng center = new LatLng(latitude, longitude);
                // A new vehicle gets a MoveVehicle whose start and end are both its current point,
                // and its stored position is that same point, so it appears in place without
                // animating.
                if (!moveVehicleMap.containsKey(vehicleID)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type","vehicle");
                    bundle.putString("vehicleID",vehicleID);
                    MoveVehicle moveVehicle = new MoveVehicle(view,mHandler,center,center,bundle,0);
                    moveVehicleMap.put(vehicleID,moveVehicle);
                    vehicleMap.put(vehicleID,center);
                }


                // For a vehicle seen last time at (30.1, 120.2) and now at (30.2, 120.2), the
                // stored point differs, so the marker is animated from the old point to the new
                // one and the new one is stored.
                LatLng oldLatLng = vehicleMap.get(vehicleID);
                // Exact double comparison: only an identical latitude and longitude skip the
                // animation, which also holds for a vehicle created just above.
                if(oldLatLng.latitude != center.latitude || oldLatLng.longitude != center.longitude) {
                    moveVehicleMap.get(vehicleID).moveLooper(vehicleMap.get(vehicleID),center);
                    vehicleMap.put(vehicleID,center);
                }

            }
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }





    /**
     * Chooses between two image resources: skin type 1 selects the first, any other value the
     * second.
     */
    private BitmapDescriptor getBitmapDescriptor(int imgSkinType, int typeOneResId, int otherResId) {
        BitmapDescriptor descriptor = null;
        if (imgSkinType == 1) {
            descriptor = BitmapDescriptorFactory.fromResource(typeOneResId);
        } else {
            descriptor = BitmapDescriptorFactory.fromResource(otherResId);
        }
        return descriptor;
    }
    @ReactProp(name = "wayPointsCoordinate")
    public void setStationsCoordinate(MapView view, @Nullable ReadableArray readableArray) {
        // A null array keeps the current way-point markers; any non-null array replaces them.
        if (readableArray == null) {
            return;
        }
        try {

            BaiduMapWraper mapWraper = mapViewMaper.get(view.hashCode());
            if (mapWraper == null) {
                return;
            }
            // Way-point markers are cleared first and rebuilt from the array, so a failing entry
            // leaves only the earlier ones on the map.
            mapWraper.clearStationOverLay();
            //重新添加途经点
            for (int i=0;i<readableArray.size();i++) {
                //maker的LatLng
                double latitude = readableArray.getMap(i).getType("lat") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("lat")) : readableArray.getMap(i).getDouble("lat");
                double longitude = readableArray.getMap(i).getType("lng") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("lng")) : readableArray.getMap(i).getDouble("lng");
                String name = readableArray.getMap(i).getString("poi");
                LatLng center = new LatLng(latitude, longitude);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromResource(R.mipmap.way_point);
                Bundle bundle = new Bundle();
                bundle.putString("type","station");
                // The array index serves as the station id, so ids run from 0 in the order
                // JavaScript sent them.
                bundle.putInt("stationId",i);
                bundle.putString("name",name);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                final MarkerOptions option = new MarkerOptions().position(center).icon(bitmapDescriptor).draggable(false).extraInfo(bundle);

                StationOverLayInfo overLayInfo = new StationOverLayInfo();
                overLayInfo.setLatitude(latitude);
                overLayInfo.setLongitude(longitude);
                overLayInfo.setOverlay(view.getMap().addOverlay(option));
                mapWraper.addStationOverLayInfos(overLayInfo);
            }
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }
    @ReactProp(name = "personsCoordinate")
    public void setPersonsCoordinate(MapView view, @Nullable ReadableArray readableArray) {
        // A null array keeps the current person markers; any non-null array replaces them.
        if (readableArray == null) {
            return;
        }
        try {
            BaiduMapWraper mapWraper = mapViewMaper.get(view.hashCode());
            if (mapWraper == null) {
                return;
            }
            // personInfos collects the parsed people locally, while each one is also handed to the
            // wrapper with its overlay at the end of the iteration.
            mapWraper.clearPersonOverLay();
            List<ServicePersonInfo> personInfos = new ArrayList<ServicePersonInfo>();
            for (int i=0;i<readableArray.size();i++) {
                //maker的LatLng
                View entity = View.inflate(context, R.layout.person_location, null);
                ImageView imageView = entity.findViewById(R.id.passageNumIV);
                TextView numTV = entity.findViewById(R.id.passageNumTV);
                // userImg is optional and defaults to an empty string; the other keys are read
                // without a presence check.
                String userImg = readableArray.getMap(i).hasKey("userImg") ? readableArray.getMap(i).getString("userImg") : "";

                double latitude = readableArray.getMap(i).getType("lat") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("lat")) : readableArray.getMap(i).getDouble("lat");
                double longitude = readableArray.getMap(i).getType("lng") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("lng")) : readableArray.getMap(i).getDouble("lng");
                String address = readableArray.getMap(i).getString("poi");
                String statusStr = readableArray.getMap(i).getString("statusStr");
                String userPhone = readableArray.getMap(i).getString("phone");
                String orderNo = readableArray.getMap(i).getString("orderNo");
                String orderType = readableArray.getMap(i).getString("orderType");
                int passengerNum = readableArray.getMap(i).getInt("passengerNum");
                LatLng center = new LatLng(latitude, longitude);
                Bundle bundle = new Bundle();
                bundle.putString("type","person");
                bundle.putString("address",address);
                bundle.putString("userImg",userImg);
                bundle.putString("orderNo",orderNo);
                bundle.putString("userPhone",userPhone);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);

                ServicePersonInfo personInfo = new ServicePersonInfo();
                personInfo.setLatitude(latitude);
                personInfo.setLongitude(longitude);
                personInfo.setAddress(address);
                personInfo.setUserImg(userImg);
                personInfo.setUserPhone(userPhone);
                personInfos.add(personInfo);


                // Icon and text colour depend on statusStr and orderType; the default person_geted
                // icon is kept only when the status is none of the four listed and the order type
                // is not "7".
                int resID = R.mipmap.person_geted;
                if (statusStr.equalsIgnoreCase("乘客上车")||statusStr.equalsIgnoreCase("乘客送达")||statusStr.equalsIgnoreCase("货物上车")||statusStr.equalsIgnoreCase("货物送达")){
                    // Order type "7" switches to the goods icons; with it the delivered-goods
                    // status gives goods_un_send and the other three listed statuses give
                    // goods_un_get.
                    if (orderType.equalsIgnoreCase("7")) {
                        if (statusStr.equalsIgnoreCase("货物送达")) {
                            resID = R.mipmap.goods_un_send;
                        } else {
                            resID = R.mipmap.goods_un_get;
                        }
                    } else {
                        // For other order types the delivered-passenger status gives
                        // person_un_send with orange text, the other three listed statuses give
                        // person_un_get with purple text.
                        if (statusStr.equalsIgnoreCase("乘客送达")) {
                            resID = R.mipmap.person_un_send;
                            numTV.setTextColor(context.getResources().getColor(R.color.orange));
                        } else {
                            resID = R.mipmap.person_un_get;
                            numTV.setTextColor(context.getResources().getColor(R.color.purple));
                        }
                    }
                } else {
                    // Any unlisted status gives goods_geted for type "7", otherwise the default
                    // icon with gray text.
                    if (orderType.equalsIgnoreCase("7")) {
                        resID = R.mipmap.goods_geted;
                    } else {
                        numTV.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
                imageView.setImageResource(resID);
                // The passenger count is written only for orders that are not type "7"; goods
                // markers keep whatever text the layout defines.
                if(!orderType.equalsIgnoreCase("7")){
                    numTV.setText(passengerNum + "");
                }


                // The bitmap is taken from the view after the image, colour and count are set, so
                // later changes to the view do not reach the marker.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromView(entity);
                final MarkerOptions option = new MarkerOptions().position(center).icon(bitmapDescriptor).draggable(false).extraInfo(bundle);
                personInfo.setOverlay(view.getMap().addOverlay(option));
                mapWraper.addPersonOverLayInfos(personInfo);
            }
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }
    @ReactProp(name = "routeLine")
    public void drawLine(MapView view, @Nullable ReadableArray readableArray) {
        // A null array leaves the current route overlay on the map.
        if (readableArray == null) {
            return;
        }
        try {
            BaiduMapWraper mapWraper = mapViewMaper.get(view.hashCode());
            if (mapWraper == null) {
                return;
            }
            // Points are sent to the route search in array order: the first is the start, the last
            // the end, any others pass-by points.
            ArrayList<LatLng> dots = new ArrayList<>();
            for (int i=0;i<readableArray.size();i++) {
                //maker的LatLng
                double latitude = readableArray.getMap(i).getType("lat") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("lat")) : readableArray.getMap(i).getDouble("lat");
                double longitude = readableArray.getMap(i).getType("lng") == ReadableType.String ? Double.parseDouble(readableArray.getMap(i).getString("lng")) : readableArray.getMap(i).getDouble("lng");
                LatLng center = new LatLng(latitude, longitude);
                dots.add(center);
            }

            // 初始化搜索模块，注册事件监听
            RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
            mSearch.setOnGetRoutePlanResultListener(
                    new OnGetRoutePlanResultListener() {
                        @Override
                        public void onGetWalkingRouteResult(
                                WalkingRouteResult result) {

                        }

                        @Override
                        public void onGetTransitRouteResult(
                                TransitRouteResult result) {

                        }

                        @Override
                        public void onGetMassTransitRouteResult(
                                MassTransitRouteResult massTransitRouteResult) {

                        }

                        @Override
                        public void onGetDrivingRouteResult(
                                DrivingRouteResult result) {
                            // One search per routeLine update, released once it has answered.
                            mSearch.destroy();
                            // A null result or any error code leaves the existing route overlay
                            // untouched.
                            if (result == null
                                    || result.error != SearchResult.ERRORNO.NO_ERROR) {

                            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                                // Only the first route line of the result is drawn.
                                List<DrivingRouteLine> lines = result.getRouteLines();
                                // Only one route overlay is kept per map: the previous one is
                                // removed before drawing the new one.
                                MyDrivingRouteOverlay overlay = mapWraper.getRouteOverlay();
                                if (overlay != null){
                                    overlay.removeFromMap();
                                }

                                overlay = new MyDrivingRouteOverlay(view.getMap());
                                mapWraper.setRouteOverlay(overlay);

                                // zoomToSpan after addToMap fits the map to the newly drawn route.
                                overlay.setData(lines.get(0));
                                overlay.addToMap();
                                overlay.zoomToSpan();
                            }
                        }

                        @Override
                        public void onGetIndoorRouteResult(
                                IndoorRouteResult indoorRouteResult) {

                        }

                        @Override
                        public void onGetBikingRouteResult(
                                BikingRouteResult bikingRouteResult) {

                        }
                    });
            searchDriveRoute(dots, mSearch);

        } catch (Exception e) {
            Log.w("baidumap", e);
        }

    }
    /**
     * Splits the points into start, pass-by and end and starts the asynchronous driving search;
     * its result arrives through the listener set in drawLine.
     */
    private void searchDriveRoute(ArrayList<LatLng> dots, RoutePlanSearch mSearch) {
        DrivingRoutePlanOption dro = new DrivingRoutePlanOption();
        PlanNode fromNode = null;
        PlanNode toNode = null;
        LatLng start = null;
        LatLng end = null;
        ArrayList<PlanNode> points = new ArrayList<PlanNode>();
        // With four points, index 0 becomes the start, indices 1 and 2 the pass-by list and index
        // 3 the end.
        for (int t=0;t<dots.size();t++) {
            LatLng dot = dots.get(t);
            if (t == 0) {
                start = dot;
            } else if (t == dots.size() -1) {
                end = dot;
            } else {
                points.add(PlanNode.withLocation(dot));
            }
        }
        fromNode = PlanNode.withLocation(start);
        toNode = PlanNode.withLocation(end);
        // passBy gets an empty list when there are two points, so the route goes straight from
        // start to end.
        dro.passBy(points);
        mSearch.drivingSearch(dro.from(fromNode).to(toNode));
    }


    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {

        //导出自定义事件
        return MapBuilder.<String, Object>builder()
                .put("onClickVehicleAnnotation", MapBuilder.of("registrationName", "onClickVehicleAnnotation"))
                .put("onClickStationAnnotation", MapBuilder.of("registrationName", "onClickStationAnnotation"))
                .put("onRegionChange", MapBuilder.of("registrationName", "onRegionChange"))
                .put("onClickCityAnnotation", MapBuilder.of("registrationName", "onClickCityAnnotation"))
                .put("onCallPhone", MapBuilder.of("registrationName", "onCallPhone"))
                .put("onStartGuide", MapBuilder.of("registrationName", "onStartGuide"))
                .put("onClickBlankRegion", MapBuilder.of("registrationName", "onClickBlankRegion"))
                .put("onMapChanged", MapBuilder.of("registrationName", "onMapChanged"))
                .put("onClickPersonAnnotation", MapBuilder.of("registrationName", "onClickPersonAnnotation"))
                .build();
    }

    /**
     * Sends the event to JavaScript for the given native view id through RCTEventEmitter; it is
     * public so the wrapper can raise the click and map events.
     */
    public void pushEvent(ThemedReactContext context, int viewId, String name, WritableMap event) {
        context.getJSModule(RCTEventEmitter.class).receiveEvent(viewId, name, event);
    }

    @Override
    public String getName() {
        // The name JavaScript uses to look up this native component.
        return "RNTBaiduMapView";
    }
}
