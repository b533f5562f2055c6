/*
 * Binds ClassManagerActivity's toolbar title, list and refresh layout to its fields, and routes
 * clicks on the toolbar's left view to its onViewClicked. The binding holds the activity until
 * unbind, which may run only once.
 */
package com.syronex.android.ui.school;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class ClassManagerActivity_ViewBinding implements Unbinder {
  private ClassManagerActivity target;

  private View toolbarLeftView;

  @UiThread
  public ClassManagerActivity_ViewBinding(ClassManagerActivity target) {
    // With no view given, views are looked up in the window's decor view, so the activity's layout
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassManagerActivity_ViewBinding(final ClassManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    toolbarLeftView = view;
    // The listener is debounced: a click right after another is dropped, so a double tap calls
    // onViewClicked once.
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
    ClassManagerActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listener leaves the view with no reference back to the activity.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
  }
}
