package com.syronex.android.bean;

import com.amap.api.maps.model.LatLng;

/**
 * A track point with its index in the track; points order by that index.
 */
public class LatLngPoint implements Comparable<LatLngPoint> {
    public int id;
    public LatLng latLng;

    public LatLngPoint(int id, LatLng latLng) {
        this.id = id;
        this.latLng = latLng;
    }

    @Override
    public int compareTo(LatLngPoint other) {
        return Integer.compare(id, other.id);
    }
}
