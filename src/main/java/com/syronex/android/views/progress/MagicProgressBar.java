/*
 * setPercent clamps and stores the share, then redraws. onDraw paints a light grey round rect
 * across the full width, then an amber one over it from the left edge to that share of the width.
 */
package com.syronex.android.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar with round ends, filled from the left to the given share (0 to 1) of its width.
 */
public class MagicProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFF0F0F0);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Only the right edge moves, and the radius stays the same; e.g. 0.4 on a 300-pixel bar
        // fills to 120 pixels.
        rect.right = getWidth() * percent;
        paint.setColor(0xFFFEC047);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
