/*
 * setPercent clamps the target to 0-100 and animates from the value now shown, so a call made
 * mid-animation carries on from where the arc is instead of jumping. Each frame stores the value
 * in shown and redraws. onDraw reads only shown: it draws the grey track, the amber arc over it,
 * and the rounded number.
 */
package com.syronex.android.views.dashboardview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge: a 270° track with an arc up to the value (0-100) and the value in the middle.
 * setPercent moves the arc there over getAnimatorDuration().
 */
public class DashboardView extends View {
    /**
     * 135 degrees clockwise from the right points to the lower left, so the 270-degree sweep
     * leaves its 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final long animatorDuration = 1000;
    private ValueAnimator animator;
    private float shown;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        // The arc copies the track's stroke style and width; only its colour changes after that.
        arcPaint.set(trackPaint);
        arcPaint.setColor(Color.parseColor("#FFC107"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(28 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public long getAnimatorDuration() {
        return animatorDuration;
    }

    public void setPercent(int percent) {
        // Cancelling the old animator stops its listener from overwriting shown while the new one
        // runs.
        if (animator != null) animator.cancel();
        // The target is clamped; e.g. setPercent(150) animates to 100 and setPercent(-5) animates
        // to 0.
        animator = ValueAnimator.ofFloat(shown, Math.max(0, Math.min(100, percent))).setDuration(animatorDuration);
        animator.addUpdateListener(animation -> {
            shown = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset is a whole stroke width, which leaves half a stroke of room beyond the arc's
        // outer edge; e.g. a 200-pixel view at density 2 has a 16-pixel stroke and a size of 168.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // At a shown value of 50 the arc sweeps 135 degrees, half the track.
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * shown / 100, false, arcPaint);
        // Ascent is negative, so subtracting half of ascent plus descent centres the digits
        // vertically on the arc's centre.
        canvas.drawText(String.valueOf(Math.round(shown)), bounds.centerX(), bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
