/*
 * Connects DeviceActivity's annotated view fields and toolbar back button to views in a layout,
 * and undoes this on unbind. The constructor looks up each required view by id and fails at once
 * if one is missing or has the wrong type. Clicks on the back button go through a debouncing
 * listener into onViewClicked.
 */
package com.syronex.android.ui.physical;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class DeviceActivity_ViewBinding implements Unbinder {
  private DeviceActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View toolbarLeftView;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.recyclerViewDeviceLog = Utils.findRequiredViewAsType(source, R.id.recyclerViewDeviceLog, "field 'recyclerViewDeviceLog'", RecyclerView.class);
    target.recyclerViewAction = Utils.findRequiredViewAsType(source, R.id.recyclerViewAction, "field 'recyclerViewAction'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    toolbarLeftView = view;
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
    DeviceActivity target = this.target;
    // A second call throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.recyclerViewDeviceLog = null;
    target.recyclerViewAction = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
  }
}
