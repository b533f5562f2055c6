/*
 * Callers add segments in order. The first call moves the combined path to its start point, and
 * each later call only draws a line on to the new end. A start point that differs from the last
 * end is therefore joined by a straight line in the combined path, but not in the segment list.
 * Each segment keeps its own path, gradient shader and pixel length. The route exposes its running
 * total length and its duration through getters.
 */
package com.syronex.android.util;

import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.ArrayList;

/**
 * A route in screen pixels, built segment by segment, for RecordPathView to draw over its
 * duration: the whole path, and each segment with its length and its colour gradient.
 */
public class LinePathAnimator {
    private final ArrayList<Segment> segments = new ArrayList<>();
    private final Path path = new Path();
    private float totalLength;
    /**
     * Stays 3000 until setDuration replaces it; setDuration takes an int and stores it as a long.
     */
    private long duration = 3000;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Joins start to end, shaded from startColor to endColor. */
    public void addSegment(Point start, Point end, int startColor, int endColor) {
        if (segments.isEmpty()) {
            path.moveTo(start.x, start.y);
        }
        path.lineTo(end.x, end.y);
        Segment segment = new Segment(start, end, startColor, endColor);
        segments.add(segment);
        // The total is the sum of the straight-line lengths; e.g. segments of 50 and 30 pixels
        // give 80.
        totalLength += segment.length;
    }

    public float getTotalLength() {
        return totalLength;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Returns the live list, so changes made by the caller change this route.
     */
    public ArrayList<Segment> getSegments() {
        return segments;
    }

    public Path getPath() {
        return path;
    }

    public static class Segment {
        private final Path segmentPath = new Path();
        private final Point endPoint;
        private final int color;
        private final Shader shader;
        private final float length;

        Segment(Point start, Point end, int startColor, int endColor) {
            segmentPath.moveTo(start.x, start.y);
            segmentPath.lineTo(end.x, end.y);
            endPoint = end;
            // Only the start colour is kept as the segment's flat colour; the end colour lives
            // only in the shader.
            color = startColor;
            // CLAMP repeats the edge colours beyond the start and end points instead of repeating
            // the gradient.
            shader = new LinearGradient(start.x, start.y, end.x, end.y, startColor, endColor, Shader.TileMode.CLAMP);
            // Euclidean pixel distance; e.g. from (0,0) to (30,40) gives 50.
            length = (float) Math.hypot(end.x - start.x, end.y - start.y);
        }

        public Path getSegmentPath() {
            return segmentPath;
        }

        public Point getEndPoint() {
            return endPoint;
        }

        public int getColor() {
            return color;
        }

        public Shader getShader() {
            return shader;
        }

        public float getLength() {
            return length;
        }
    }
}
