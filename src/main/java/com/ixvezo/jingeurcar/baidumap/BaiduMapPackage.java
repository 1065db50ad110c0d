/*
 * Registers the app's native pieces with React Native: one MapNavigateModule and two view
 * managers, map first and navigation second, with each list built anew per call.
 */
package com.ixvezo.jingeurcar.baidumap;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixvezo.jingeurcar.nav.NavViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own React package: the map and navigation views and the navigate module.
 */
public class BaiduMapPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes a new module bound to the given context.
        return Collections.singletonList(new MapNavigateModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // AppStartTest expects this order: RNTBaiduMapView, then RNTBaiduNavView.
        return Arrays.asList(new BaiduMapViewManager(), new NavViewManager());
    }
}
