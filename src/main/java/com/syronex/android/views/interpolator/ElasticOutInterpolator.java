/*
 * Maps time t to 2^(-10t)·sin((t − period/4)·2π/period) + 1, which is 0 at t = 0, overshoots 1 and
 * settles near 1 with shrinking swings.
 */
package com.syronex.android.views.interpolator;

import android.view.animation.Interpolator;

/**
 * Elastic ease-out interpolator.
 */
public class ElasticOutInterpolator implements Interpolator {


    private final float period;

    public ElasticOutInterpolator() {
        // A smaller period gives more and faster swings.
        this.period = 0.4F;
    }

    public ElasticOutInterpolator(float period) {
        this.period = period;
    }


    @Override
    public float getInterpolation(float time) {
        return (float) (Math.pow(2, -10F * time) * Math.sin(
                (time - this.period / 4F) * 2F * Math.PI / this.period) + 1);
    }
}
