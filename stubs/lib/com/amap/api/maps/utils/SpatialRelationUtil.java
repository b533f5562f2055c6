/* Stand-in for the AMap SDK (not served): the point of a polyline closest to a given point. */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /**
     * Index of the start of the closest segment, and the closest point on it. Each segment is
     * treated as straight on a local flat projection, which holds for the short legs of a track.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) return null;
        Pair<Integer, LatLng> best = Pair.create(0, points.get(0));
        float bestDistance = AMapUtils.calculateLineDistance(point, points.get(0));
        double cosLat = Math.cos(Math.toRadians(point.latitude));
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i), b = points.get(i + 1);
            double abX = (b.longitude - a.longitude) * cosLat, abY = b.latitude - a.latitude;
            double apX = (point.longitude - a.longitude) * cosLat, apY = point.latitude - a.latitude;
            double lengthSquared = abX * abX + abY * abY;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (apX * abX + apY * abY) / lengthSquared));
            LatLng closest = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            float distance = AMapUtils.calculateLineDistance(point, closest);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = Pair.create(i, closest);
            }
        }
        return best;
    }
}
