// Stand-in for the Baidu Navigation SDK (no registry here serves it): only what this project calls.
// The guidance engine, its screens and GPS are not rebuilt: a guidance is a plain view with a
// status line and a quit control.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaiduNaviManagerFactory {

    public static IBNRouteGuideManager getRouteGuideManager() {
        return new RouteGuideManager();
    }

    private static class RouteGuideManager implements IBNRouteGuideManager {

        private OnNavigationListener listener;
        private TextView status;
        private LinearLayout view;

        @Override
        public View onCreate(Activity activity, OnNavigationListener listener, NaviAddViewCallback callback, Bundle bundle) {
            this.listener = listener;
            // No route is planned beforehand here, whereas the real manager only guides along a
            // route the navigator has already computed.
            view = new LinearLayout(activity);
            view.setOrientation(LinearLayout.VERTICAL);
            status = new TextView(activity);
            status.setText("导航中");
            view.addView(status);
            if (callback != null && callback.getAddedView() != null) {
                view.addView(callback.getAddedView(), ViewGroup.LayoutParams.MATCH_PARENT, callback.getViewHeight());
            }
            // the SDK's own quit control: action 0
            Button quit = new Button(activity);
            quit.setText("退出导航");
            quit.setOnClickListener(v -> listener.notifyOtherAction(0, 0, 0, null));
            view.addView(quit);
            return view;
        }

        @Override
        public void forceQuitNaviWithoutDialog() {
            status.setText("导航结束");
            listener.onNaviGuideEnd();
        }

        /** The guidance ends and lets go of its screen, its activity and its listener. */
        @Override
        public void onDestroy(boolean isQuitNavi) {
            view.removeAllViews();
            view = null;
            status = null;
            listener = null;
        }
    }
}
