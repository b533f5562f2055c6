/*
 * Turns a downward drag at the top of the scroll into a taller header: onTouchEvent measures the
 * drag, setHeaderHeight resizes the header and scales the zoom view by the same ratio, and
 * springBack animates back on release. headerHeight and zooming carry the pull from one move event
 * to the next and into the release, while onScrollChanged separately handles parallax and scroll
 * reporting.
 */
package com.syronex.android.views.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose header (the child view tagged "header") grows while the user pulls down at the
 * top, scaling the view tagged "zoom", and springs back on release; with parallax the header scrolls
 * at half speed.
 */
public class PullZoomView extends ScrollView {
    private boolean parallax;
    private boolean zoomEnable = true;
    private float sensitive = 1.5f;
    private int zoomTime = 500;
    private OnScrollListener scrollListener;
    private OnPullZoomListener pullZoomListener;
    private View headerView;
    private View zoomView;
    private int headerHeight;
    /**
     * Y of a gesture's first move event, -1 until then; the pull is measured in total from this
     * point, not per event.
     */
    private float lastY = -1;
    private boolean zooming;

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no overscroll edge effect, a pull at the top shows only the header growing.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setIsParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setIsZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
    }

    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    public void setZoomTime(int zoomTime) {
        this.zoomTime = zoomTime;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnPullZoomListener(OnPullZoomListener pullZoomListener) {
        this.pullZoomListener = pullZoomListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a "header"-tagged child, touches scroll normally and parallax stays off.
        headerView = findViewWithTag("header");
        zoomView = findViewWithTag("zoom");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (headerView != null && parallax) {
            // Shifts the header down by half the scroll so it appears to move at half speed,
            // capped at half the header's height.
            headerView.setTranslationY(Math.min(t, headerView.getHeight()) / 2f);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
            scrollListener.onContentScroll(l, t, oldl, oldt);
            if (headerView != null) {
                scrollListener.onHeaderScroll(Math.min(t, headerView.getHeight()), headerView.getHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnable || headerView == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = event.getY();
                // With sensitive at 1.5, a 150 px drag gives dy 100.
                float dy = (event.getY() - lastY) / sensitive;
                // A zoom starts only at the very top on a downward drag; once started it continues
                // even if the finger moves back up.
                if (getScrollY() == 0 && (dy > 0 || zooming)) {
                    // Records the resting height once, before any resize changes it.
                    if (!zooming) headerHeight = headerView.getHeight();
                    zooming = true;
                    // Never below the resting height: a 300 px header with dy 100 becomes 400 px,
                    // and with dy -20 it stays 300.
                    setHeaderHeight(Math.max(headerHeight, (int) (headerHeight + dy)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture measures from its own first move.
                lastY = -1;
                if (zooming) {
                    zooming = false;
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
        // Scale is the new height over the resting height, 400/300 ≈ 1.33 in the example above;
        // the check avoids dividing by zero.
        if (zoomView != null && headerHeight > 0) {
            float scale = height / (float) headerHeight;
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
        if (pullZoomListener != null) pullZoomListener.onPullZoom(headerHeight, height);
    }

    private void springBack() {
        // Each animation frame passes through setHeaderHeight, so the zoom scale and the listener
        // follow the header back down.
        ValueAnimator animator = ValueAnimator.ofInt(headerView.getHeight(), headerHeight).setDuration(zoomTime);
        animator.addUpdateListener(animation -> setHeaderHeight((int) animation.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (pullZoomListener != null) pullZoomListener.onZoomFinish();
            }
        });
        animator.start();
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);

        void onContentScroll(int l, int t, int oldl, int oldt);

        void onHeaderScroll(int currentY, int maxY);
    }

    public interface OnPullZoomListener {
        void onPullZoom(int originHeight, int currentHeight);

        void onZoomFinish();
    }
}
