/*
 * Lets the app bar stretch when content is pulled down past its top. The view tagged overScroll
 * scales up and the bar's bottom moves down with it, and both spring back when the nested scroll
 * stops. onLayoutChild finds the tagged view and records the resting heights. onNestedPreScroll
 * routes pulls to applyOverScroll instead of the default behaviour, and onStopNestedScroll undoes
 * the stretch. isDragging is set at the start of each nested scroll and cleared by a fling with
 * velocityY above 100; it decides whether the undo animates or snaps.
 */
package com.syronex.android.views.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 下拉时放大 tag 为 "overScroll" 的视图并拉长 AppBarLayout，停止滚动后回弹
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    /**
     * Pull distance in pixels that doubles the scale. The distance is clamped to this value, so
     * the scale stays between 1 and 2.
     */
    private static final float MAX_OVER_SCROLL = 500.0f;
    private static final String TAG_OVER_SCROLL = "overScroll";

    private View overScrollView;
    private int appBarHeight;
    private int overScrollViewHeight;
    /**
     * Bottom edge set by the last applyOverScroll call; the spring-back animation starts from it.
     */
    private int overScrollBottom;
    private float overScrollDistance;
    private float overScrollScale;

    private boolean isDragging;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void resetOverScroll(final AppBarLayout abl) {
        if (overScrollDistance > 0.0f) {
            overScrollDistance = 0.0f;
            if (isDragging) {
                // The scale runs from its current value to 1 over 200 ms. The bottom moves
                // linearly from overScrollBottom to appBarHeight by the same fraction.
                ValueAnimator animator = ValueAnimator.ofFloat(overScrollScale, 1.0f).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        ViewCompat.setScaleX(overScrollView, animatedValue);
                        ViewCompat.setScaleY(overScrollView, animatedValue);
                        int newBottom = (int) (overScrollBottom -
                                (overScrollBottom - appBarHeight) *
                                        animation.getAnimatedFraction());
                        abl.setBottom(newBottom);
                    }
                });
                animator.start();
            } else {
                ViewCompat.setScaleX(overScrollView, 1.0f);
                ViewCompat.setScaleY(overScrollView, 1.0f);
                abl.setBottom(appBarHeight);
            }
        }
    }

    private void setupOverScroll(final AppBarLayout abl) {
        // Lets the scaled view draw beyond the bar's bounds.
        abl.setClipChildren(false);
        appBarHeight = abl.getHeight();
        overScrollViewHeight = overScrollView.getHeight();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        if (overScrollView == null) {
            // Looked up only until found; the heights are recorded at the first layout that finds
            // the view.
            overScrollView = parent.findViewWithTag(TAG_OVER_SCROLL);
            if (overScrollView != null) {
                setupOverScroll(child);
            }
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        isDragging = true;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        // Handled here when pulling down with the bar at or beyond its resting bottom, or pushing
        // up while it is still stretched. consumed is left untouched in that case.
        if (overScrollView != null
                && (dy < 0 && child.getBottom() >= appBarHeight
                || dy > 0 && child.getBottom() > appBarHeight)) {
            applyOverScroll(child, target, dy);
        } else {
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        if (velocityY > 100) {
            isDragging = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target) {
        // The reset runs before super.onStopNestedScroll(...).
        resetOverScroll(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target);
    }

    private void applyOverScroll(AppBarLayout abl, View target, int dy) {
        // Pulling down gives a negative dy, so the distance grows.
        overScrollDistance += -dy;
        overScrollDistance = Math.max(0.0f, Math.min(overScrollDistance, MAX_OVER_SCROLL));
        overScrollScale = 1.0f + overScrollDistance / MAX_OVER_SCROLL;
        overScrollScale = Math.max(1.0f, overScrollScale);
        ViewCompat.setScaleX(overScrollView, overScrollScale);
        ViewCompat.setScaleY(overScrollView, overScrollScale);
        // The bottom moves by half the view's extra height. Example: a distance of 250 gives scale
        // 1.5, and a 400-pixel view moves the bottom 100 pixels below appBarHeight.
        overScrollBottom = appBarHeight + (int) (overScrollViewHeight / 2 * (overScrollScale - 1));
        abl.setBottom(overScrollBottom);
        // Keeps the scrolling child at its top while the bar stretches.
        target.setScrollY(0);
    }
}
