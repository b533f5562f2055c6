/* Stand-in for the AMap SDK (not served): an integer point in world pixel coordinates, as MapProjection.lonlat2Geo fills it. */
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;
}
