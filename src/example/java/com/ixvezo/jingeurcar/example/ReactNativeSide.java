/*
 * Builds a JVM harness for React Native's JavaScript side around the real app. The constructor
 * starts MainActivity through Robolectric, makes a ReactApplicationContext on its application and
 * a ThemedReactContext whose only JavaScript module is a recording event emitter, then asks the
 * app's package for its view managers once. createView and setProps drive those managers with prop
 * maps the way JavaScript would. Every event a view emits lands in events, in order, until a
 * caller clears it. tap and layout give views the touches and the size that Android would
 * otherwise supply.
 */
package com.ixvezo.jingeurcar.example;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.soloader.SoLoader;
import com.ixvezo.jingeurcar.MainActivity;
import com.ixvezo.jingeurcar.MainApplication;
import com.ixvezo.jingeurcar.baidumap.BaiduMapPackage;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays React Native's part where its JavaScript engine and native bridge can't run (the JVM, under
 * Robolectric with the two WritableNative shadows): starts MainActivity as Android does, takes the
 * app's package from the ones MainApplication's ReactNativeHost handed to React Native, creates its
 * views and module, sets props as JavaScript would, and records the events JavaScript would receive.
 */
public class ReactNativeSide {

    /** One event as JavaScript receives it: the view's tag, the event's name and its body. */
    public static class Event {
        /**
         * The React tag of the view that emitted the event, which createView also made the view's
         * id.
         */
        public final int viewId;
        public final String name;
        public final Map<String, Object> body;

        @SuppressWarnings("unchecked")
        Event(int viewId, String name, WritableMap body) {
            this.viewId = viewId;
            this.name = name;
            // The native map is read back through its shadow as nested LinkedHashMaps and lists,
            // so tests and toString see plain Java values.
            this.body = (Map<String, Object>) ShadowWritableNativeMap.toJava(body);
        }

        @Override
        public String toString() {
            return viewId + " " + name + " " + body;
        }
    }

    public final MainActivity activity;
    public final ReactApplicationContext reactContext;
    public final ThemedReactContext themedContext;
    /**
     * Every event any view emits, in arrival order; nothing in this class clears it, so callers
     * clear it before counting fresh events.
     */
    public final List<Event> events = new ArrayList<>();
    /**
     * Made once in the constructor, so manager() hands back the same instances on every call,
     * unlike module().
     */
    private final List<ViewManager> viewManagers;

    public ReactNativeSide() {
        // React Native's native libraries can't load on the JVM
        SoLoader.setInTestMode();
        // setup() takes the activity through create, start and resume, with the MainApplication
        // created before it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        reactContext = new ReactApplicationContext(activity.getApplication());
        // Gives the context a current activity, as a resumed app would have.
        reactContext.onHostResume(activity);
        // Each view event goes into events; touches are ignored.
        RCTEventEmitter emitter = new RCTEventEmitter() {
            @Override
            public void receiveEvent(int viewId, String name, WritableMap event) {
                events.add(new Event(viewId, name, event));
            }

            @Override
            public void receiveTouches(String name, WritableArray touches, WritableArray changedIndices) {
            }
        };
        themedContext = new ThemedReactContext(reactContext, activity) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                // Whatever module type is asked for, the emitter is returned, so type.cast throws
                // ClassCastException for any type the emitter does not implement.
                return type.cast(emitter);
            }
        };
        viewManagers = appPackage().createViewManagers(reactContext);
    }

    public BaiduMapPackage appPackage() {
        MainApplication application = (MainApplication) activity.getApplication();
        // Takes the BaiduMapPackage from the packages the ReactNativeHost gives its instance
        // manager, so the harness uses the app's own wiring.
        for (ReactPackage reactPackage : application.getReactNativeHost().getReactInstanceManager().getPackages()) {
            if (reactPackage instanceof BaiduMapPackage) {
                return (BaiduMapPackage) reactPackage;
            }
        }
        throw new IllegalStateException("MainApplication does not hand the app's package to React Native");
    }

    public NativeModule module(String name) {
        // Creates fresh modules on each call, so two calls give two instances; the first module
        // whose getName matches is returned.
        for (NativeModule module : appPackage().createNativeModules(reactContext)) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        throw new IllegalArgumentException(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> ViewManager<T, ?> manager(String name) {
        for (ViewManager manager : viewManagers) {
            if (manager.getName().equals(name)) {
                return manager;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Creates a view with its first props, as React Native does; the tag becomes its id. */
    public <T extends View> T createView(String name, int tag, JavaOnlyMap props) {
        return this.<T>manager(name).createView(tag, themedContext, new ReactStylesDiffMap(props), null, null);
    }

    public <T extends View> void setProps(String name, T view, JavaOnlyMap props) {
        this.<T>manager(name).updateProperties(view, new ReactStylesDiffMap(props));
    }

    public List<Event> events(String name) {
        List<Event> named = new ArrayList<>();
        for (Event event : events) {
            if (event.name.equals(name)) {
                named.add(event);
            }
        }
        return named;
    }

    /** A finger down and up at a point of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event carries the same point and an event time 50 ms after the down, so the pair
        // reads as a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Gives the view a size on screen, as its parent's layout would. */
    public static void layout(View view, int width, int height) {
        // EXACTLY specs force the measured size to width by height whatever the view asks for, and
        // layout places the view at the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
