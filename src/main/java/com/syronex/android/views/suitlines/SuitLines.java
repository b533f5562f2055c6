/*
 * Draws one series as a path: onDraw derives the plot box from padding, label size and transY,
 * maps each value between the data's minimum and maximum onto it, and builds one Path that serves
 * both the stroke and, when cover is set, the filled area. The setters only update a field or
 * paint and call invalidate, so each change shows on the next draw.
 */
package com.syronex.android.views.suitlines;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-line chart: the points spread evenly across the width between their smallest and
 * largest value, straight or as a smooth curve, optionally with the area under it filled, y grid
 * lines and the points' x labels along the bottom.
 */
public class SuitLines extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<SuitLinePoint> data = new ArrayList<>();
    private boolean curve;
    private boolean showYGrid;
    private boolean cover;
    /**
     * In dp; raises the lowest point above the axis while the fill still reaches down to the axis.
     */
    private float transY;
    /** Line, fill top and fill bottom colours. */
    private int[] colors = {0xFFFEC048, 0x69FEC047, 0x20FEC047};

    public SuitLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        gridPaint.setColor(0xFFE5E5E5);
        gridPaint.setStrokeWidth(1);
        textPaint.setColor(0xFF999999);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(12));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** true draws a smooth curve through the points, false straight lines. */
    public void setLineForm(boolean curve) {
        this.curve = curve;
        invalidate();
    }

    public void setShowYGrid(boolean showYGrid) {
        this.showYGrid = showYGrid;
        invalidate();
    }

    /** Fills the area under the line. */
    public void setCoverLine(boolean cover) {
        this.cover = cover;
        invalidate();
    }

    /** The line's width in dp. */
    public void setCoverLine(float width) {
        linePaint.setStrokeWidth(dp(width));
        invalidate();
    }

    /**
     * Needs at least three colours, used in the order line, fill top, fill bottom.
     */
    public void setDefaultOneLineColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /** Lifts the line this many dp off the x axis. */
    public void setTransY(float transY) {
        this.transY = transY;
        invalidate();
    }

    /** Size of the axis labels in sp. */
    public void setXySize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setData(List<SuitLinePoint> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(8), right = getWidth() - getPaddingRight() - dp(8);
        float top = getPaddingTop() + dp(8);
        // The axis sits above a bottom strip as tall as the label text plus 6 dp, and the x labels
        // are drawn in that strip.
        float axis = getHeight() - getPaddingBottom() - textPaint.getTextSize() - dp(6);
        float bottom = axis - dp(transY);
        if (showYGrid) {
            for (int i = 0; i <= 3; i++) {
                float y = top + (axis - top) * i / 3;
                canvas.drawLine(left, y, right, y, gridPaint);
            }
        }
        if (data == null || data.isEmpty()) return;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (SuitLinePoint point : data) {
            min = Math.min(min, point.value);
            max = Math.max(max, point.value);
        }
        // When every value is equal the range becomes 1, so all points lie on bottom instead of
        // dividing by zero.
        float range = max - min == 0 ? 1 : max - min;
        // Three points with left 20 and right 320 give step 150, placing x at 20, 170 and 320; a
        // single point sits at left.
        float step = data.size() > 1 ? (right - left) / (data.size() - 1) : 0;
        Path line = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < data.size(); i++) {
            SuitLinePoint point = data.get(i);
            float x = left + step * i;
            // The minimum maps to bottom and the maximum to top, so for values 10, 20 and 30 the
            // middle point lies halfway between them.
            float y = bottom - (point.value - min) / range * (bottom - top);
            if (i == 0) {
                line.moveTo(x, y);
            } else if (curve) {
                float midX = (prevX + x) / 2;
                // Both control points sit at the midpoint x, one at the previous y and one at the
                // new y, so the curve leaves and enters each point level.
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            if (point.xLabel != null && !point.xLabel.isEmpty()) {
                // The baseline sits 2 dp above the bottom padding, inside the label strip.
                canvas.drawText(point.xLabel, x, getHeight() - getPaddingBottom() - dp(2), textPaint);
            }
            prevX = x;
            prevY = y;
        }
        if (cover) {
            Path area = new Path(line);
            // The area closes down to the axis below the last point and runs back to left, which
            // is also the first point's x.
            area.lineTo(prevX, axis);
            area.lineTo(left, axis);
            area.close();
            fillPaint.setShader(new LinearGradient(0, top, 0, axis, colors[1], colors[2], Shader.TileMode.CLAMP));
            canvas.drawPath(area, fillPaint);
        }
        // Drawn after the fill so the line stays on top of it.
        linePaint.setColor(colors[0]);
        canvas.drawPath(line, linePaint);
    }
}
