/*
 * setData keeps the list as given and requests a redraw. onDraw walks the list in order and
 * advances the start angle by each slice's sweep. Shares are not normalised, so shares that sum to
 * less than 1 leave part of the circle undrawn.
 */
package com.syronex.android.views.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart: the slices run clockwise from the top, each labelled with its percentage; a
 * selected slice is drawn pulled out from the centre.
 */
public class JerryChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<ChartSlice> slices = new ArrayList<>();

    public JerryChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<ChartSlice> slices) {
        this.slices = slices;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // A twelfth of the half-size stays free so that a selected slice, shifted by that much,
        // still fits; e.g. a 240-pixel-wide view gives an offset of 10 and a radius of 110.
        float offset = Math.min(cx, cy) / 12;
        float radius = Math.min(cx, cy) - offset;
        paint.setTextSize(radius / 6);
        // Canvas angles grow clockwise from the right, so -90 degrees is the top.
        float start = -90;
        for (ChartSlice slice : slices) {
            float sweep = slice.percent * 360;
            double middle = Math.toRadians(start + sweep / 2);
            // A selected slice's whole oval moves outward by the offset, along the slice's middle
            // angle.
            float dx = slice.selected ? (float) Math.cos(middle) * offset : 0;
            float dy = slice.selected ? (float) Math.sin(middle) * offset : 0;
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setColor(slice.color);
            canvas.drawArc(oval, start, sweep, true, paint);
            // A slice with no sweep gets no label.
            if (sweep > 0) {
                paint.setColor(slice.textColor);
                // The label sits at 60% of the radius along the middle angle. Adding a third of
                // the text size lowers the baseline so the text looks roughly centred. The share
                // is rounded; e.g. 0.125 shows 13%.
                canvas.drawText(Math.round(slice.percent * 100) + "%", cx + dx + (float) Math.cos(middle) * radius * 0.6f,
                        cy + dy + (float) Math.sin(middle) * radius * 0.6f + paint.getTextSize() / 3, paint);
            }
            start += sweep;
        }
    }
}
