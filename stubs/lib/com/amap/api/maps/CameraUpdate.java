/* Stand-in for the AMap SDK (not served): a camera change (new centre, zoom, or a box to fit) applied by AMap. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int paddingLeft, paddingRight, paddingTop, paddingBottom;

    /** A null target or a NaN zoom keeps the camera's own. */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds != null) return fit(from, width, height);
        return new CameraPosition(target != null ? target : from.target,
                Float.isNaN(zoom) ? from.zoom : clampZoom(zoom), from.tilt, from.bearing);
    }

    /** The highest zoom that shows the whole box inside the padded rectangle, with the box centred in that rectangle. */
    private CameraPosition fit(CameraPosition from, int width, int height) {
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        int availableWidth = width - paddingLeft - paddingRight, availableHeight = height - paddingTop - paddingBottom;
        if (availableWidth <= 0 || availableHeight <= 0) {
            // Not laid out yet, or no room left inside the padding: centre on the box and keep the zoom.
            return new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
                    from.zoom, from.tilt, from.bearing);
        }
        double spanX = Projection.worldX(ne.longitude, 0) - Projection.worldX(sw.longitude, 0);
        double spanY = Projection.worldY(sw.latitude, 0) - Projection.worldY(ne.latitude, 0);
        float newZoom = clampZoom((float) (Math.log(Math.min(availableWidth / spanX, availableHeight / spanY)) / Math.log(2)));
        // The view centre is off the padded rectangle's centre by half the padding difference.
        double centreX = (Projection.worldX(sw.longitude, newZoom) + Projection.worldX(ne.longitude, newZoom)) / 2
                - (paddingLeft - paddingRight) / 2.0;
        double centreY = (Projection.worldY(sw.latitude, newZoom) + Projection.worldY(ne.latitude, newZoom)) / 2
                - (paddingTop - paddingBottom) / 2.0;
        return new CameraPosition(new LatLng(Projection.latitude(centreY, newZoom), Projection.longitude(centreX, newZoom)),
                newZoom, from.tilt, from.bearing);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
