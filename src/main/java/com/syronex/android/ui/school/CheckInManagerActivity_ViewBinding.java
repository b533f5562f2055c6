/*
 * Binds CheckInManagerActivity's toolbar title and list fields to its layout. It sends clicks on
 * the back button and the statistics button to onViewClicked. unbind clears those fields, detaches
 * both listeners, and throws if it is called a second time.
 */
package com.syronex.android.ui.school;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class CheckInManagerActivity_ViewBinding implements Unbinder {
  private CheckInManagerActivity target;

  private View leftView;
  private View seeView;

  @UiThread
  public CheckInManagerActivity_ViewBinding(CheckInManagerActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInManagerActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    activity.toolbarTitle = null;
    activity.recyclerView = null;

    // Both click views are kept only so that their listeners can be detached here.
    leftView.setOnClickListener(null);
    leftView = null;
    seeView.setOnClickListener(null);
    seeView = null;
  }

  @UiThread
  public CheckInManagerActivity_ViewBinding(final CheckInManagerActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This debouncing listener ignores a second tap that arrives before the main thread runs the
    // re-enable posted after the first tap.
    view = Utils.findRequiredView(source, R.id.tvSee, "method 'onViewClicked'");
    seeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
