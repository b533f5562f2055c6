/*
 * Slides a view off the bottom of the CoordinatorLayout when nested content scrolls with a dy of
 * zero or more, and slides it back when dy is negative. hiddenTranslationY is measured while the
 * view is visible and the value is still 0. isAnimating is set when an animation starts and
 * cleared when it ends, which keeps a new animation from starting while one runs. A cancelled hide
 * starts a show, and a cancelled show starts a hide.
 */
package com.syronex.android.views.behavior;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class FabBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Shared by both directions; each animation takes 200 ms.
     */
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    // State
    private float hiddenTranslationY;
    private boolean isAnimating;

    public FabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 向下滑出并隐藏
    private void animateOut(final View view) {
        ViewPropertyAnimator animator = view.animate()
                .translationY(hiddenTranslationY)
                .setInterpolator(INTERPOLATOR)
                .setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Set to GONE after the slide, which is the state onNestedPreScroll checks before
                // sliding the view back.
                view.setVisibility(View.GONE);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animateIn(view);
            }
        });
        animator.start();
    }

    // 滑回原位并显示
    private void animateIn(View view) {

        ViewPropertyAnimator animator = view.animate().translationY(0f)
                .setInterpolator(INTERPOLATOR).setDuration(200);

        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {
                // Made visible as the slide starts, so the view is shown for the whole way back.
                view.setVisibility(View.VISIBLE);
                isAnimating = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animateOut(view);
            }
        });
        animator.start();
    }

    // 开始嵌套滚动时调用，只处理竖直方向的滚动
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        if (child.getVisibility() == View.VISIBLE && hiddenTranslationY == 0) {
            // Example: a parent 1000 pixels tall with the view at y 850 gives 150.
            hiddenTranslationY = coordinatorLayout.getHeight() - child.getY();
        }
        // Accepts any nested scroll that has a vertical component.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    //在竖直方向上滚动,向下时dy是正值,向上时dy是负值
    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed) {
        System.out.print("dy " + dy);
        // Both branches require that no animation is running; the visibility check picks whether
        // hiding or showing applies.
        if (dy >= 0 && !isAnimating && child.getVisibility() == View.VISIBLE) {
            animateOut(child);
        } else if (dy < 0 && !isAnimating && child.getVisibility() == View.GONE) {
            animateIn(child);
        }
    }
}
