/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget, not served): a thin subclass of Android's SeekBar that
 * draws its indicator text (the format with ${PROGRESS} replaced) above the thumb and reports changes to an
 * OnSeekChangeListener.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Extends SeekBar, where the library's IndicatorSeekBar extends View.
 */
public class IndicatorSeekBar extends SeekBar {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorTextFormat;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(0xff333333);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (indicatorPaint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is dropped; the library's SeekParams also carries fromUser and the seek
                // bar.
                listener.onSeeking(new SeekParams(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorTextFormat != null && getThumb() != null) {
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            // Only ${PROGRESS} is replaced; the library also fills ${TICK_TEXT}.
            canvas.drawText(indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress())), x, indicatorPaint.getTextSize(), indicatorPaint);
        }
    }
}
