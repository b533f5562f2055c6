/*
 * Thins a map route with the Douglas–Peucker method. toPoints tags each LatLng with its list
 * position. simplify runs douglasPeucker with a fixed tolerance of 0.5, adds both endpoints, sorts
 * the kept points with LatLngPoint.compareTo and unwraps them back to LatLng. triangleHeight
 * supplies each candidate's distance from the current chord.
 */
package com.syronex.android.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.syronex.android.bean.LatLngPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RouteSimplifier {


    /**
     * Needs a non-empty list; a one-point list comes back holding that point twice. douglasPeucker
     * only adds interior points, so the endpoints are added here. Each interior index is added at
     * most once, because the two recursive ranges share only their end indices.
     */
    public static ArrayList<LatLng> simplify(List<LatLngPoint> points) {
        int size = points.size();
        double bound = 0.5;
        int endIndex = points.size() - 1;
        ArrayList<LatLngPoint> result = douglasPeucker(points.toArray(new LatLngPoint[size]), new ArrayList<LatLngPoint>(), 0, endIndex, bound);
        result.add(points.get(0));
        result.add(points.get(size - 1));
        Collections.sort(result, new Comparator<LatLngPoint>() {
            @Override
            public int compare(LatLngPoint first, LatLngPoint second) {
                return first.compareTo(second);
            }
        });
        ArrayList<LatLng> finalPoints = new ArrayList<>();
        for (LatLngPoint latLngPoint : result) {
            finalPoints.add(latLngPoint.latLng);
        }

        return finalPoints;
    }

    public static List<LatLngPoint> toPoints(List<LatLng> points) {
        List<LatLngPoint> indexedPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            indexedPoints.add(new LatLngPoint(i, points.get(i)));
        }
        return indexedPoints;
    }

    /**
     * Uses Heron's formula: with sides a, b and c and half-perimeter p, area =
     * sqrt(p(p-a)(p-b)(p-c)), and the height onto side a is 2·area/a. douglasPeucker passes the
     * chord end as mid, so a is the chord length and the result is the candidate's distance from
     * the chord. For example, a=4, b=3, c=5 gives p=6, area=6 and height=3.
     */
    private static double triangleHeight(LatLngPoint begin, LatLngPoint mid, LatLngPoint end) {
        double a = Math.abs(AMapUtils.calculateLineDistance(begin.latLng, mid.latLng));
        double b = Math.abs(AMapUtils.calculateLineDistance(begin.latLng, end.latLng));
        double c = Math.abs(AMapUtils.calculateLineDistance(mid.latLng, end.latLng));
        double p = (a + b + c) / 2;
        // Math.abs keeps rounding on nearly collinear points from making the product slightly
        // negative, which would make sqrt return NaN.
        double height = (2 * Math.sqrt(Math.abs(p * (p - a) * (p - b) * (p - c)))) / a;
        return height;
    }

    /**
     * Finds the interior point farthest from the begin–end chord. If it is at least bound away, it
     * is kept and both halves are searched again; otherwise every interior point of the range is
     * dropped. Results build up in the passed list in discovery order, not route order.
     */
    public static ArrayList<LatLngPoint> douglasPeucker(LatLngPoint[] points, ArrayList<LatLngPoint> results, int beginIndex, int endIndex, double bound) {
        if (beginIndex < endIndex) {
            double height = 0;
            int maxHeightIndex = 0;
            for (int i = beginIndex + 1; i < endIndex; i++) {
                double tempHeight = triangleHeight(points[beginIndex], points[endIndex], points[i]);
                if (tempHeight > height) {
                    height = tempHeight;
                    maxHeightIndex = i;
                }
            }
            if (height >= bound) {
                results.add(points[maxHeightIndex]);
                douglasPeucker(points, results, beginIndex, maxHeightIndex, bound);
                douglasPeucker(points, results, maxHeightIndex, endIndex, bound);
            }
        }
        return results;
    }

}
