/* Stand-in for the AMap SDK (not served): the points and look of a new polyline. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public enum LineCapType {LineCapRound}

    public enum LineJoinType {LineJoinRound}

    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xFF000000;
    List<Integer> colorValues;
    boolean useGradient;
    float zIndex;
    LineCapType lineCapType;
    LineJoinType lineJoinType;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** One colour per point; segment i starts in colour i. */
    public PolylineOptions colorValues(List<Integer> colorValues) {
        this.colorValues = colorValues;
        return this;
    }

    /** Blends each segment from its start colour to its end colour. */
    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions lineCapType(LineCapType lineCapType) {
        this.lineCapType = lineCapType;
        return this;
    }

    public PolylineOptions lineJoinType(LineJoinType lineJoinType) {
        this.lineJoinType = lineJoinType;
        return this;
    }
}
