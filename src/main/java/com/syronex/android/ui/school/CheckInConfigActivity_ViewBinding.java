/*
 * Binds CheckInConfigActivity's nine views to its fields by resource id. It sends clicks on the
 * toolbar's left and right views to the activity's onViewClicked(View). unbind() undoes both once
 * and throws if it is called again.
 */
package com.syronex.android.ui.school;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syronex.android.R;
import com.warkiz.widget.IndicatorSeekBar;

public class CheckInConfigActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(), so a second call fails on the null check.
   */
  private CheckInConfigActivity target;

  private View viewToolbarLeft;

  private View viewToolbarRight;

  @UiThread
  public CheckInConfigActivity_ViewBinding(CheckInConfigActivity target) {
    // Searches the whole window from the decor view, so each id must be found there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInConfigActivity_ViewBinding(final CheckInConfigActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view is of another class, so layout mismatches fail at bind time.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.isbStartTime = Utils.findRequiredViewAsType(source, R.id.isbStartTime, "field 'isbStartTime'", IndicatorSeekBar.class);
    target.isbEndTime = Utils.findRequiredViewAsType(source, R.id.isbEndTime, "field 'isbEndTime'", IndicatorSeekBar.class);
    target.isbDistance = Utils.findRequiredViewAsType(source, R.id.isbDistance, "field 'isbDistance'", IndicatorSeekBar.class);
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    viewToolbarLeft = view;
    // Repeat clicks in quick succession are filtered, so a double tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // toolbarRight has no field in the activity. viewToolbarRight is the only reference unbind()
    // has for removing its listener.
    view = Utils.findRequiredView(source, R.id.toolbarRight, "method 'onViewClicked'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mapView = null;
    target.tvTips = null;
    target.tvDistance = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.isbStartTime = null;
    target.isbEndTime = null;
    target.isbDistance = null;

    // Clearing the listeners drops their references to the activity held by the views.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
  }
}
