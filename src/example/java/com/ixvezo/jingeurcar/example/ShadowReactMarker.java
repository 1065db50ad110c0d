/*
 * Turns ReactMarker's native logging into a no-op so React Native can start under Robolectric.
 */
package com.ixvezo.jingeurcar.example;

import com.facebook.react.bridge.ReactMarker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * React Native logs its start-up markers to its C++ bridge once the bridge counts as loaded, which
 * it can't on the JVM: under Robolectric the markers are dropped.
 */
@Implements(value = ReactMarker.class, isInAndroidSdk = false)
public class ShadowReactMarker {

    /**
     * Does nothing, so every marker is lost.
     */
    @Implementation
    protected static void nativeLogMarker(String markerName, long markerTime) {
    }
}
