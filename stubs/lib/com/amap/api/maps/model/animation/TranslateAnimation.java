/* Stand-in for the AMap SDK (not served): moves a marker toward a target; the stand-in puts it where the animation ends. */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    public void applyEndState(Marker marker) {
        float fraction = endFraction();
        LatLng from = marker.getPosition();
        if (fraction == 0f || from == null) return;
        marker.setPosition(new LatLng(from.latitude + (target.latitude - from.latitude) * fraction,
                from.longitude + (target.longitude - from.longitude) * fraction));
    }
}
