/* Stand-in for the AMap SDK (not served): style of the my-location layer, which the stand-in map does not draw. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle interval(long intervalMillis) {
        return this;
    }
}
