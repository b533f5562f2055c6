/*
 * Butter Knife binding for PlanConfigActivity. The constructor fills its four annotated view
 * fields by id. It routes clicks on the back, add and save views to onViewClicked through
 * debouncing listeners, keeping those views so unbind can detach them. unbind clears everything
 * once.
 */
package com.syronex.android.ui.admin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syronex.android.R;

public class PlanConfigActivity_ViewBinding implements Unbinder {
  private PlanConfigActivity target;

  private View toolbarLeftView;

  private View addView;

  private View toolbarRightView;

  @UiThread
  public PlanConfigActivity_ViewBinding(PlanConfigActivity target) {
    // Binds against the window's decor view, so the ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanConfigActivity_ViewBinding(final PlanConfigActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field or method if the id is missing or the view
    // has the wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    toolbarLeftView = view;
    // The debouncing listener filters rapid repeat taps, so onViewClicked is not run twice for one
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarRight, "method 'onViewClicked'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanConfigActivity target = this.target;
    // A second unbind throws. target is cleared first, so the state marks the bindings as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mapView = null;
    target.tvTips = null;
    target.recyclerView = null;

    // Removing the listeners stops the views calling into the finished activity.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    addView.setOnClickListener(null);
    addView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
