/* Stand-in for the AMap SDK (not served): moves a marker along points at an even speed over a given time. */
package com.amap.api.maps.utils.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    /** Told the distance in metres still to go on every step, and 0 once at the last point. */
    public interface MoveListener {
        void move(double distance);
    }

    private final AMap map;
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<>();
    private int totalDurationSeconds;
    private MoveListener moveListener;
    private Marker marker;
    private ValueAnimator animator;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setTotalDuration(int seconds) {
        totalDurationSeconds = seconds;
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void startSmoothMove() {
        if (points.isEmpty()) return;
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor).anchor(0.5f, 0.5f));
        }
        final double[] travelled = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            travelled[i] = travelled[i - 1] + AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        final double total = travelled[points.size() - 1];
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(totalDurationSeconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double done = total * animation.getAnimatedFraction();
                int i = 0;
                while (i + 2 < points.size() && travelled[i + 1] < done) i++;
                LatLng a = points.get(i), b = points.get(Math.min(i + 1, points.size() - 1));
                double leg = travelled[Math.min(i + 1, points.size() - 1)] - travelled[i];
                double t = leg == 0 ? 0 : Math.min(1, (done - travelled[i]) / leg);
                // Here the marker is only moved. AMap's own SmoothMoveMarker also turns the icon
                // to face along the current leg, which this stub never does.
                marker.setPosition(new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude)));
                if (moveListener != null && total - done > 0) moveListener.move(total - done);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (marker.isRemoved()) return;
                marker.setPosition(points.get(points.size() - 1));
                if (moveListener != null) moveListener.move(0);
            }
        });
        animator.start();
    }

    public void removeMarker() {
        // Removed first, so the end callback that cancel() brings reports nothing more.
        if (marker != null) marker.remove();
        if (animator != null) animator.cancel();
    }
}
