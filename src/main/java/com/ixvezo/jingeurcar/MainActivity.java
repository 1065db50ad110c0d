/*
 * Opens the React Native screen; ReactActivity loads the root component named by
 * getMainComponentName.
 */
package com.ixvezo.jingeurcar;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    /**
     * The name the JavaScript side registers its root component under.
     */
    @Override
    protected String getMainComponentName() {
        return "jingeurcar";
    }
}
