// Stand-in for the Baidu Map SDK (no registry here serves it): only what this project calls.
// It stands in for Baidu's route server: a driving route runs straight from stop to stop.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** The start, the pass-bys and the end make one route; without a start or an end none is found. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        if (option.from == null || option.from.location == null || option.to == null || option.to.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<LatLng> stops = new ArrayList<>();
            stops.add(option.from.location);
            for (PlanNode passBy : option.passBy) {
                stops.add(passBy.location);
            }
            stops.add(option.to.location);
            // Each leg here is one straight step between consecutive stops, whereas the real
            // service returns routes that follow roads.
            result.routeLines.add(new DrivingRouteLine(stops));
        }
        // the answer comes later, on the main thread, as a server's does
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    /** Answers still on their way reach no one. */
    public void destroy() {
        listener = null;
    }
}
