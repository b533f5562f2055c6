package com.syronex.android.util;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Rounds a track's corners by corner cutting: each pass puts two points at a quarter and three
 * quarters of every segment and keeps the two ends.
 */
public class PathSmoother {
    private int iterations = 1;

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public List<LatLng> smoothPath(List<LatLng> path) {
        List<LatLng> points = path;
        for (int pass = 0; pass < iterations && points.size() > 2; pass++) {
            List<LatLng> next = new ArrayList<>();
            next.add(points.get(0));
            for (int i = 0; i < points.size() - 1; i++) {
                LatLng a = points.get(i);
                LatLng b = points.get(i + 1);
                next.add(between(a, b, 0.25));
                next.add(between(a, b, 0.75));
            }
            next.add(points.get(points.size() - 1));
            points = next;
        }
        return points;
    }

    private static LatLng between(LatLng a, LatLng b, double t) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
    }
}
