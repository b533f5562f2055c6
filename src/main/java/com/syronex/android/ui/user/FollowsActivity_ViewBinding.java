/*
 * Binds FollowsActivity's title view and connects its two toolbar views to onViewClicked. It keeps
 * those views so unbind can remove their listeners. unbind clears the title field and both
 * listeners, and throws if it is called a second time.
 */
package com.syronex.android.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class FollowsActivity_ViewBinding implements Unbinder {
  private FollowsActivity target;

  private View viewToolbarLeft;

  private View viewToolbarRight;

  @UiThread
  public FollowsActivity_ViewBinding(FollowsActivity target) {
    // Binds against the whole window decor view; the constructor throws if toolbarTitle,
    // toolbarLeft or toolbarRight cannot be found in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowsActivity_ViewBinding(final FollowsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    viewToolbarLeft = view;
    // The debouncing listener suppresses a quick repeat click; the handler tells the two views
    // apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarRight, "method 'onViewClicked'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.toolbarTitle = null;

    // Listeners are removed before the stored views are dropped.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
  }
}
