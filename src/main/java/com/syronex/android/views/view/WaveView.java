/*
 * Animates rings by redrawing itself. Each onDraw after start() records a new start time once
 * speed ms have passed since the last one, draws every ring younger than duration, drops the rest,
 * and schedules the next frame 16 ms later. Ring size and fade come from the interpolated share of
 * duration each ring has lived.
 */
package com.syronex.android.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples spreading from the centre: a new circle every speed ms, each growing from a third of
 * the view's half size to its edge and fading out over duration ms.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> waveStarts = new ArrayList<>();
    private long duration = 2000;
    private int speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    /**
     * Starts at 0, so the first draw after start() spawns a ring at once.
     */
    private long lastWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) return;
        long now = System.currentTimeMillis();
        // Checked only when a frame draws, so rings are spaced at least speed ms apart.
        if (now - lastWave >= speed) {
            waveStarts.add(now);
            lastWave = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float minRadius = maxRadius / 3f;
        int color = paint.getColor();
        Iterator<Long> it = waveStarts.iterator();
        while (it.hasNext()) {
            float elapsed = (now - it.next()) / (float) duration;
            if (elapsed >= 1f) {
                it.remove();
                continue;
            }
            float progress = interpolator.getInterpolation(elapsed);
            // Fades from the colour's own alpha: alpha 255 at progress 0.5 gives 127.
            paint.setAlpha((int) (Color.alpha(color) * (1f - progress)));
            // For a 300×200 view the ring grows from radius 33.3 to 100.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, minRadius + (maxRadius - minRadius) * progress, paint);
        }
        // Restores the full colour that the fades overwrote.
        paint.setColor(color);
        postInvalidateDelayed(16);
    }
}
