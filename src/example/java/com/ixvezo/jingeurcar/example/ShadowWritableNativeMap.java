/*
 * Records every value put into a WritableNativeMap under Robolectric, and turns such maps, along
 * with the arrays ShadowWritableNativeArray records, back into plain Java maps and lists. Values
 * are stored as given. toJava converts nested maps and arrays only when they are read, which is
 * how ReactNativeSide.Event gets its body.
 */
package com.ixvezo.jingeurcar.example;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * React Native's native maps live in its C++ bridge, which can't load on the JVM: under Robolectric
 * this shadow keeps what is put into a WritableNativeMap, as JavaScript would receive it.
 */
@Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
public class ShadowWritableNativeMap {

    /**
     * Insertion-ordered, so a converted map lists keys in the order the view put them; putting a
     * key again replaces its value but keeps its first place.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Implementation
    protected static HybridData initHybrid() {
        return null;
    }

    @Implementation
    protected void putString(String key, String value) {
        values.put(key, value);
    }

    @Implementation
    protected void putInt(String key, int value) {
        values.put(key, value);
    }

    @Implementation
    protected void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Implementation
    protected void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Implementation
    protected void putNull(String key) {
        // The key stays present with a null value rather than being absent.
        values.put(key, null);
    }

    @Implementation
    protected void putMap(String key, ReadableMap value) {
        values.put(key, value);
    }

    @Implementation
    protected void putArray(String key, ReadableArray value) {
        values.put(key, value);
    }

    /** A native map or array as plain Java maps and lists, anything else as it is. */
    public static Object toJava(Object value) {
        if (value instanceof WritableNativeMap) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((ShadowWritableNativeMap) Shadow.extract(value)).values.forEach((key, item) -> map.put(key, toJava(item)));
            return map;
        }
        if (value instanceof WritableNativeArray) {
            List<Object> list = new ArrayList<>();
            for (Object item : ((ShadowWritableNativeArray) Shadow.extract(value)).items) {
                list.add(toJava(item));
            }
            return list;
        }
        return value;
    }
}
