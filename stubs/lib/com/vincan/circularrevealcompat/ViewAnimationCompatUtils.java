/*
 * Stand-in for CircularRevealCompat's ViewAnimationCompatUtils (com.vincan.circularrevealcompat, not served):
 * a circular reveal whose centre may move. A ValueAnimator moves the centre and the radius together and clips
 * the view to that circle through its outline; the clip is lifted when the animation ends.
 */
package com.vincan.circularrevealcompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ViewAnimationCompatUtils {
    private ViewAnimationCompatUtils() {
    }

    public static Animator createCircularReveal(final View view, final int centerX, final int centerY, final float startRadius,
                                                final int endCenterX, final int endCenterY, final float endRadius) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        final ViewOutlineProvider circle = new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                float f = animator.getAnimatedFraction();
                float x = centerX + (endCenterX - centerX) * f;
                float y = centerY + (endCenterY - centerY) * f;
                float r = startRadius + (endRadius - startRadius) * f;
                outline.setOval(Math.round(x - r), Math.round(y - r), Math.round(x + r), Math.round(y + r));
            }
        };
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.invalidateOutline();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setOutlineProvider(circle);
                view.setClipToOutline(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setClipToOutline(false);
                view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            }
        });
        return animator;
    }
}
