// Stand-in for the Baidu Navigation SDK (no registry here serves it): only what this project calls.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface IBNRouteGuideManager {

    View onCreate(Activity activity, OnNavigationListener listener, NaviAddViewCallback callback, Bundle bundle);

    void forceQuitNaviWithoutDialog();

    void onDestroy(boolean isQuitNavi);

    interface NaviAddViewCallback {
        View getAddedView();

        int getViewHeight();
    }

    interface OnNavigationListener {
        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);

        void onNaviGuideEnd();
    }
}
