// Stand-in for the Baidu Map SDK (no registry here serves it): only what this project calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

/** Children: 0 the map's surface, 1 the logo, 2 the zoom buttons, 3 the scale bar. */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final View zoomControls;
    private final View scaleBar;

    public MapView(Context context) {
        super(context);
        addView(new View(context));
        addView(new ImageView(context));
        addView(zoomControls = new ZoomControls(context));
        addView(scaleBar = new View(context));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger lift counts as a tap; drags and pinches never move the map, as they do on the
        // real MapView.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }
}
