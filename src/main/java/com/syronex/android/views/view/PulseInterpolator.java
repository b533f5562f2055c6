package com.syronex.android.views.view;

import android.view.animation.Interpolator;

/**
 * Eases in and out along half a cosine wave, so a repeating pulse slows at both ends.
 */
public class PulseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (0.5 - 0.5 * Math.cos(Math.PI * input));
    }
}
