/* Stand-in for the AMap SDK (not served): a marker animation; the stand-in map applies its end state when started. */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    Interpolator interpolator;

    /** The end state is applied at once, so the duration changes nothing. */
    public void setDuration(long duration) {
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** How far along the animation is at its end: 1, unless the interpolator brings it back. */
    float endFraction() {
        return interpolator == null ? 1f : interpolator.getInterpolation(1f);
    }

    /** Called by Marker.startAnimation. */
    public abstract void applyEndState(Marker marker);
}
