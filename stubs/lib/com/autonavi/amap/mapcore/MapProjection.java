/* Stand-in for the AMap SDK (not served): Web-Mercator world pixel coordinates of a longitude/latitude. */
package com.autonavi.amap.mapcore;

public class MapProjection {
    /** World width in pixels at zoom 20 with 256-pixel tiles (2^28); x grows east, y grows south. */
    private static final double WORLD_SIZE = 256.0 * (1 << 20);

    public static void lonlat2Geo(double longitude, double latitude, IPoint point) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        point.x = (int) Math.round((longitude + 180) / 360 * WORLD_SIZE);
        point.y = (int) Math.round((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD_SIZE);
    }
}
