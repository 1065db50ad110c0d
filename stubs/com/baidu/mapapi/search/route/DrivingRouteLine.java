// Stand-in for the Baidu Map SDK (no registry here serves it): only what this project calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {

    private final List<DrivingStep> steps = new ArrayList<>();

    /** A straight step between each pair of stops in turn. */
    DrivingRouteLine(List<LatLng> stops) {
        for (int i = 1; i < stops.size(); i++) {
            steps.add(new DrivingStep(stops.get(i - 1), stops.get(i)));
        }
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {

        private final List<LatLng> wayPoints;

        DrivingStep(LatLng from, LatLng to) {
            wayPoints = Arrays.asList(from, to);
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        /** In metres. */
        public int getDistance() {
            // This is the straight-line length of the step, whereas the real SDK measures a
            // driving step along its road.
            return (int) Math.round(DistanceUtil.getDistance(wayPoints.get(0), wayPoints.get(1)));
        }
    }
}
