/* Stand-in for the AMap SDK (not served): what a new marker looks like and where it sits. */
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    float anchorU = 0.5f, anchorV = 1f;
    BitmapDescriptor icon;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The stand-in map has no drag gestures. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** The stand-in map is never tilted, so perspective changes nothing. */
    public MarkerOptions perspective(boolean perspective) {
        return this;
    }
}
