/*
 * Exposes Baidu's route-guidance view to React Native under the name RNTBaiduNavView.
 * createViewInstance fetches the SDK's route-guide manager and has it build the guidance view in
 * the current activity, with full-screen support turned off. Dropping the view destroys the
 * guidance again. The navigation listener force-quits guidance without a dialog when action type 0
 * arrives. The manager reports no extra added view and a zero height to the SDK.
 */
package com.ixvezo.jingeurcar.nav;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixvezo.jingeurcar.MainActivity;

import javax.annotation.Nonnull;

public class NavViewManager extends SimpleViewManager<View> implements IBNRouteGuideManager.NaviAddViewCallback {

    private Context context;
    private IBNRouteGuideManager mRouteGuideManager;
    private IBNaviListener.DayNightMode mMode = IBNaviListener.DayNightMode.DAY;
    /**
     * Passed into onCreate and reads mRouteGuideManager, so its callbacks rely on
     * createViewInstance having assigned that field first.
     */
    private IBNRouteGuideManager.OnNavigationListener mOnNavigationListener = new IBNRouteGuideManager.OnNavigationListener() {
        @Override
        public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
            // action type 0 ends the guidance without a confirmation dialog
            if (actionType == 0) {
                mRouteGuideManager.forceQuitNaviWithoutDialog();
            }
        }

        @Override
        public void onNaviGuideEnd() {

        }
    };

    @Nonnull
    @Override
    public String getName() {
        return "RNTBaiduNavView";
    }

    @Nonnull
    @Override
    protected View createViewInstance(@Nonnull ThemedReactContext reactContext) {
        context = reactContext.getApplicationContext();
        Bundle bundle =  new Bundle();
        // Keeps the embedded guidance view out of the SDK's full-screen mode.
        bundle.putBoolean("is_support_full_screen", false);
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        // Throws ClassCastException if the current React activity is not a MainActivity.
        return mRouteGuideManager.onCreate((MainActivity) reactContext.getCurrentActivity(), mOnNavigationListener, this, bundle);
    }

    @Override
    public void onDropViewInstance(@Nonnull View view) {
        // The guidance ends with its view and releases the activity.
        mRouteGuideManager.onDestroy(false);
        super.onDropViewInstance(view);
    }

    /**
     * No custom view is supplied to the guidance screen, so its height is reported as 0.
     */
    @Override
    public View getAddedView() {
        return null;
    }

    @Override
    public int getViewHeight() {
        return 0;
    }
}
