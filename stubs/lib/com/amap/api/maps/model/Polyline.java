/* Stand-in for the AMap SDK (not served): a line through points on the stand-in map. */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;

public final class Polyline {
    private final AMap map;
    private final PolylineOptions options;
    private boolean removed;

    /** Made by AMap.addPolyline. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void remove() {
        removed = true;
        map.reloadMap();
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Called by the stand-in MapView: one stroke a segment, in the segment's colour or gradient. */
    public void draw(Canvas canvas, Projection projection) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(options.width);
        paint.setStrokeCap(options.lineCapType == PolylineOptions.LineCapType.LineCapRound ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setStrokeJoin(options.lineJoinType == PolylineOptions.LineJoinType.LineJoinRound ? Paint.Join.ROUND : Paint.Join.MITER);
        for (int i = 0; i + 1 < options.points.size(); i++) {
            Point a = projection.toScreenLocation(options.points.get(i));
            Point b = projection.toScreenLocation(options.points.get(i + 1));
            int startColor = colorAt(i), endColor = colorAt(i + 1);
            paint.setColor(startColor);
            paint.setShader(options.useGradient && startColor != endColor
                    ? new LinearGradient(a.x, a.y, b.x, b.y, startColor, endColor, Shader.TileMode.CLAMP) : null);
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }

    private int colorAt(int index) {
        if (options.colorValues == null || options.colorValues.isEmpty()) return options.color;
        return options.colorValues.get(Math.min(index, options.colorValues.size() - 1));
    }
}
