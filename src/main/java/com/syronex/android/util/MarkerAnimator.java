/*
 * Plays a one-second scale-up on an AMap marker, growing it from zero to full size on both axes.
 */
package com.syronex.android.util;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.ScaleAnimation;

public class MarkerAnimator {

    public static void animateMarker(Marker marker){
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f,0f, 1.0f);
        scaleAnimation.setDuration(1000L);
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();

    }
}
