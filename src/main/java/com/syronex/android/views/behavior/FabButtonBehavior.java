/*
 * Keeps a view above a Snackbar and hides or shows it with nested scrolling.
 * onDependentViewChanged lifts the view by the Snackbar's visible height. onNestedScroll hides the
 * view when consumed scroll exceeds 10 pixels and shows it again below -10, but only while neither
 * animation is running, as tracked by isHiding and isShowing. On API 14 and later, the animations
 * move the view 200 pixels by translation and fade it. Earlier versions use the design_fab_in and
 * design_fab_out view animations instead.
 */
package com.syronex.android.views.behavior;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.google.android.material.snackbar.Snackbar;
import com.syronex.android.R;

public class FabButtonBehavior extends CoordinatorLayout.Behavior<View> {
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * True from the start of the hide animation until it ends or is cancelled.
     */
    private boolean isHiding = false;
    private boolean isShowing = false;

    public FabButtonBehavior(Context context, AttributeSet attrs) {
    }

    // 当View之间存在dependency关系时，该方法返回true
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // 我们依赖于SnackBar
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    //在依赖的View的Y轴坐标发生变化时会被调用
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: a 48-pixel Snackbar fully in place (translation 0) gives -48. While it is still
        // 30 pixels below its place, the result is -18. Once it is translated by its height or
        // more, the result is 0.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

    //当 View 发生嵌套滚动时就会回调这个方法
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);
        // Visibility picks the direction: hide only from VISIBLE, show only from INVISIBLE or
        // GONE. Both require that no hide or show is in progress.
        if (dyConsumed > 10 && !isHiding && !isShowing &&
                child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if (dyConsumed < -10 && !isHiding && !isShowing &&
                child.getVisibility() != View.VISIBLE) {
            show(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // axes 是嵌套滚动的方向，这里只接受竖直方向
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(
                coordinatorLayout, child, directTargetChild, target, axes);
    }

    private void show(final View child) {
        // 先设为可见，再开始动画
        child.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // translationYBy is relative, so each show undoes the 200-pixel shift of the matching
            // hide, and the resting position depends on hides and shows alternating.
            ViewCompat.animate(child).translationYBy(-200.0F).alpha(1.0F).setInterpolator(INTERPOLATOR)
                    .withLayer().setListener(new ViewPropertyAnimatorListener() {
                // isShowing is set true on start and false on cancel and end. While it is
                // true, onNestedScroll starts neither animation.
                @Override
                public void onAnimationCancel(View view) {
                    isShowing = false;
                }

                @Override
                public void onAnimationEnd(View view) {
                    isShowing = false;
                }

                @Override
                public void onAnimationStart(View view) {
                    isShowing = true;
                }
            }).start();
        } else {
            // This path sets no listener, so isShowing stays false while the animation runs.
            Animation anim = AnimationUtils.loadAnimation(child.getContext(),
                    R.anim.design_fab_in);
            anim.setDuration(200L);
            anim.setInterpolator(INTERPOLATOR);
            child.startAnimation(anim);
        }
    }

    private void hide(final View child) {
        // 当是4.0或者4.0以上版本的时候，我们使用ViewPropertyAnimator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Moves the view 200 pixels further down and fades it to transparent.
            ViewCompat.animate(child).translationYBy(200.0F).alpha(0.0F).setInterpolator(INTERPOLATOR).withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationCancel(View view) {
                            isHiding = false;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            isHiding = false;
                            // 动画结束后隐藏
                            view.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            // 标记正在执行隐藏动画
                            isHiding = true;
                        }
                    }).start();
        } else {
            // 如果是之前的版本我们使用传统的补间动画
            Animation anim = AnimationUtils.loadAnimation(child.getContext(),
                    R.anim.design_fab_out);
            // Like the newer path, this sets isHiding around the animation and makes the view
            // INVISIBLE when it ends.
            anim.setInterpolator(INTERPOLATOR);
            anim.setDuration(200L);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    isHiding = true;
                }

                public void onAnimationEnd(Animation animation) {
                    isHiding = false;
                    child.setVisibility(View.INVISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            child.startAnimation(anim);
        }
    }

}
