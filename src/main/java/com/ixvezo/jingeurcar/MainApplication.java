/*
 * Gives React Native its host: no developer support, the index entry module, and two packages,
 * MainReactPackage and the app's BaiduMapPackage, which ReactNativeSide looks up through
 * getReactNativeHost. onCreate initialises the map SDK, and userLocation is static state shared
 * across the app.
 */
package com.ixvezo.jingeurcar;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.ixvezo.jingeurcar.baidumap.BaiduMapPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * The user's location as the map's userLocation prop last gave it; null until then.
     * MapNavigateModule routes Amap from it.
     */
    public static LatLng userLocation;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, the host does not look for a development server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Builds a fresh list and fresh package objects on each call.
            return Arrays.asList(new MainReactPackage(), new BaiduMapPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every Baidu map app initialises the SDK before a MapView is made.
        SDKInitializer.initialize(this);
    }
}
