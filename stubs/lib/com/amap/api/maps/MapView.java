/* Stand-in for the AMap SDK (not served): a plain view that draws its AMap's polylines and markers on a flat background. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        showMapType(AMap.MAP_TYPE_NORMAL);
    }

    public AMap getMap() {
        return map;
    }

    /** Pale land for the normal map, dark green for satellite. */
    void showMapType(int mapType) {
        setBackgroundColor(mapType == AMap.MAP_TYPE_SATELLITE ? 0xFF2F4A35 : 0xFFF2EFE9);
    }

    /** Like the map's own surface, it takes all the room its parent offers, even when added without size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /** The map counts as loaded once the view is attached and has had its first layout. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (loaded) return;
                loaded = true;
                if (map.mapLoadedListener != null) map.mapLoadedListener.onMapLoaded();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        map.polylines.removeIf(Polyline::isRemoved);
        map.markers.removeIf(Marker::isRemoved);
        List<Polyline> polylines = new ArrayList<>(map.polylines);
        polylines.sort(Comparator.comparingDouble(Polyline::getZIndex));
        for (Polyline polyline : polylines) polyline.draw(canvas, projection);
        List<Marker> markers = new ArrayList<>(map.markers);
        markers.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (Marker marker : markers) marker.draw(canvas, projection, getResources());
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
