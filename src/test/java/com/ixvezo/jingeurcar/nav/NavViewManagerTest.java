/*
 * Creates an RNTBaiduNavView with id 9 and no props, then clicks its last child, a Button. The
 * first child, a TextView, must read 导航结束 right away, with no dialog between. Dropping the view
 * through its manager must then leave it with no children.
 */
package com.ixvezo.jingeurcar.nav;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.ixvezo.jingeurcar.example.ReactNativeSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RNTBaiduNavView. */
@RunWith(RobolectricTestRunner.class)
public class NavViewManagerTest {

    @Test
    public void guidanceViewQuitsWithoutADialog() {
        ReactNativeSide reactNative = new ReactNativeSide();
        ViewGroup guidance = reactNative.createView("RNTBaiduNavView", 9, new JavaOnlyMap());
        TextView status = (TextView) guidance.getChildAt(0);
        Button quit = (Button) guidance.getChildAt(guidance.getChildCount() - 1);
        quit.performClick();
        assertEquals("导航结束", status.getText().toString());

        reactNative.manager("RNTBaiduNavView").onDropViewInstance(guidance);
        assertEquals("the guidance ended with its view", 0, guidance.getChildCount());
    }
}
