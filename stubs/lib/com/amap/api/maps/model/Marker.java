/* Stand-in for the AMap SDK (not served): a marker on the stand-in map, at a LatLng or pinned to a screen pixel. */
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private static final Paint DOT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        DOT.setColor(0xFF1E88E5);
    }

    private final AMap map;
    private final MarkerOptions options;
    private Point pinnedPixel;
    private float rotateAngle;
    private Animation animation;
    private boolean removed;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return pinnedPixel != null ? map.getProjection().fromScreenLocation(pinnedPixel) : options.position;
    }

    public void setPosition(LatLng position) {
        pinnedPixel = null;
        options.position = position;
        map.reloadMap();
    }

    /** Keeps the marker at this pixel of the map view whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
        map.reloadMap();
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String title) {
        options.title = title;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
        map.reloadMap();
    }

    /** Counter-clockwise, in degrees. */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        map.reloadMap();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null) {
            animation.applyEndState(this);
        }
    }

    public void remove() {
        removed = true;
        map.reloadMap();
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Called by the stand-in MapView: the icon (or a dot) with its anchor on the marker's point. */
    public void draw(Canvas canvas, Projection projection, Resources resources) {
        LatLng position = getPosition();
        if (position == null) return;
        Point p = pinnedPixel != null ? pinnedPixel : projection.toScreenLocation(position);
        Bitmap bitmap = options.icon != null ? options.icon.getBitmap(resources) : null;
        canvas.save();
        canvas.rotate(-rotateAngle, p.x, p.y);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, p.x - options.anchorU * bitmap.getWidth(), p.y - options.anchorV * bitmap.getHeight(), null);
        } else {
            canvas.drawCircle(p.x, p.y, 12, DOT);
        }
        canvas.restore();
    }
}
