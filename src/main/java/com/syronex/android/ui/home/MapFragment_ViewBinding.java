/*
 * Binds MapFragment's distance text, sport label, start button, sport icon, map layout, map view
 * and wave view from the fragment's root view. Clicks on the distance text and on the start button
 * go to target.onViewClicked. unbind nulls those fields, detaches both listeners, and may be
 * called only once; the two views kept here exist only so their listeners can be removed.
 */
package com.syronex.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.syronex.android.R;
import com.syronex.android.views.view.WaveView;

public class MapFragment_ViewBinding implements Unbinder {
    private MapFragment target;

    /**
     * Only the two views that get click listeners are kept; the others need no cleanup beyond
     * nulling the target's fields.
     */
    private View totalDistanceView;
    private View startRunView;

    @UiThread
    public MapFragment_ViewBinding(final MapFragment target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the id is absent; the view is cast into the field and
        // kept so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.tvTotalDistance, "field 'tvTotalDistance' and method 'onViewClicked'");
        target.tvTotalDistance = Utils.castView(view, R.id.tvTotalDistance, "field 'tvTotalDistance'", TextView.class);
        totalDistanceView = view;
        // The listener captures the fragment, so the view keeps the fragment reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSportType = Utils.findRequiredViewAsType(source, R.id.tvSportType, "field 'tvSportType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivStartRun, "field 'ivStartRun' and method 'onViewClicked'");
        target.ivStartRun = Utils.castView(view, R.id.ivStartRun, "field 'ivStartRun'", ImageView.class);
        startRunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivSportIcon = Utils.findRequiredViewAsType(source, R.id.ivSportIcon, "field 'ivSportIcon'", ImageView.class);
        target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MapFragment target = this.target;
        // The first call nulls this.target, so a second call throws here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalDistance = null;
        target.tvSportType = null;
        target.ivStartRun = null;
        target.ivSportIcon = null;
        target.mapLayout = null;
        // Nulling mapView here is why MapFragment.onDestroy checks it for null before forwarding.
        target.mapView = null;
        target.waveView = null;

        // Removing both listeners breaks the view-to-fragment links that the captured target
        // creates.
        totalDistanceView.setOnClickListener(null);
        totalDistanceView = null;
        startRunView.setOnClickListener(null);
        startRunView = null;
    }
}
