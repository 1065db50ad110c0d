// Stand-in for the Baidu Map SDK (no registry here serves it): only what this project calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The stand-in's own: the context that resources are loaded through. */
    public static Context getContext() {
        return context;
    }
}
