/*
 * Moves a FrameLayout header up and down with a RecyclerView's nested scroll, consuming the scroll
 * while the list's first item is fully visible. reachedTop and headerHidden are reset on each
 * touch down, so their state lasts one gesture. lastPosition carries the previous first fully
 * visible item between calls. The target's layout manager must be a LinearLayoutManager, since it
 * is cast without a check.
 */
package com.syronex.android.views.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.log.Logger;

public class SampleHeaderBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    public SampleHeaderBehavior() {
        super();
    }

    public SampleHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, FrameLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            reachedTop = false;
            headerHidden = false;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (target instanceof RecyclerView) {
            int position = ((LinearLayoutManager) ((RecyclerView) target).getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            Logger.d("position " + position);
            // The list has just scrolled back until item 0 is fully visible; from then on the
            // header stays where it is for the rest of the gesture.
            if (position == 0 && position < lastPosition) {
                reachedTop = true;
            }
            if (shouldScrollHeader(child, dy) && position == 0) {
                // The translation is clamped to between -height and 0, and reaching -height marks
                // the header hidden for this gesture.
                float translationY = child.getTranslationY() - dy;
                if (translationY < -child.getHeight()) {
                    translationY = -child.getHeight();
                    headerHidden = true;
                } else if (translationY > 0) {
                    translationY = 0;
                }
                child.setTranslationY(translationY);
                // The whole dy is consumed, even when clamping used only part of it.
                consumed[1] = dy;
            }
            lastPosition = position;
        }
    }

    private boolean shouldScrollHeader(View header, float dy) {
        // Blocks upward moves only when the header was already fully hidden before this gesture
        // began, which lets the list scroll instead.
        if (dy > 0 && header.getTranslationY() == -header.getHeight() && !headerHidden)
            return false;
        if (reachedTop) return false;
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    private boolean reachedTop;
    private boolean headerHidden;
    /**
     * Starts at -1, so the first call cannot count as scrolling back to item 0.
     */
    private int lastPosition = -1;
}
