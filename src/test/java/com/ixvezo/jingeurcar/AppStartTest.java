/*
 * Checks that the app starts with MainApplication as its application, and that its package offers
 * the two views and the module by name in that order. Also checks that the file provider turns a
 * file in the app's files directory into a content URI and serves its bytes back.
 */
package com.ixvezo.jingeurcar;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import com.ixvezo.jingeurcar.example.ReactNativeSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The app's start and its file provider. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainActivityStartsAndTheAppPackageGivesTheViewsAndTheModule() {
        ReactNativeSide reactNative = new ReactNativeSide();
        assertEquals(MainApplication.class, reactNative.activity.getApplication().getClass());
        List<String> names = new ArrayList<>();
        // View manager names come first, then module names, so the expected list follows that
        // order.
        for (ViewManager manager : reactNative.appPackage().createViewManagers(reactNative.reactContext)) {
            names.add(manager.getName());
        }
        for (NativeModule module : reactNative.appPackage().createNativeModules(reactNative.reactContext)) {
            names.add(module.getName());
        }
        assertEquals(List.of("RNTBaiduMapView", "RNTBaiduNavView", "MapNavigateModule"), names);
    }

    @Test
    public void fileProviderServesTheAppsFiles() throws Exception {
        ReactNativeSide reactNative = new ReactNativeSide();
        File photo = new File(reactNative.activity.getFilesDir(), "photo.txt");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("picked".getBytes(StandardCharsets.UTF_8));
        }
        // getUriForFile throws IllegalArgumentException when no configured path covers the file; a
        // file at the root of getFilesDir shows up as files/photo.txt.
        Uri uri = FileProvider.getUriForFile(reactNative.activity, "com.ixvezo.jingeurcar.provider", photo);
        assertEquals("content://com.ixvezo.jingeurcar.provider/files/photo.txt", uri.toString());
        // Reading through the content resolver shows the URI leads back to the same bytes.
        try (InputStream in = reactNative.activity.getContentResolver().openInputStream(uri)) {
            assertEquals("picked", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
