/*
 * Keeps the Activity passed to its constructor in a private field.
 */
package com.ixvezo.jingeurcar.nav;

import android.app.Activity;

public class NavViewHelp {


    private Activity activity;

    public NavViewHelp(Activity activity) {
        this.activity = activity;
    }
}
