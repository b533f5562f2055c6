/* Stand-in for the AMap SDK (not served): a marker's grow/shrink animation; the stand-in draws every icon at its own size, so nothing changes when it ends. */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }

    @Override
    public void applyEndState(Marker marker) {
    }
}
