/*
 * Records, in push order, every value pushed into a WritableNativeArray under Robolectric, for
 * ShadowWritableNativeMap.toJava to read back.
 */
package com.ixvezo.jingeurcar.example;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what is pushed into a WritableNativeArray under Robolectric (see ShadowWritableNativeMap).
 */
@Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
public class ShadowWritableNativeArray {

    /**
     * Package-private so ShadowWritableNativeMap.toJava can read it; nested arrays and maps are
     * kept as the pushed objects and converted only when read.
     */
    final List<Object> items = new ArrayList<>();

    @Implementation
    protected static HybridData initHybrid() {
        // No native half is made: every value lives in items instead.
        return null;
    }

    @Implementation
    protected void pushNull() {
        // Kept as a null entry, so the list's length always matches the number of pushes.
        items.add(null);
    }

    @Implementation
    protected void pushBoolean(boolean value) {
        items.add(value);
    }

    @Implementation
    protected void pushDouble(double value) {
        items.add(value);
    }

    @Implementation
    protected void pushInt(int value) {
        items.add(value);
    }

    @Implementation
    protected void pushString(String value) {
        items.add(value);
    }

    @Implementation
    protected void pushArray(ReadableArray value) {
        items.add(value);
    }

    @Implementation
    protected void pushMap(ReadableMap value) {
        items.add(value);
    }
}
