/*
 * Connects SelectorDepartmentActivity's view fields to views in its layout and routes clicks on
 * the back and confirm buttons into its onViewClicked, then undoes this in unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. The two clickable views are kept in private fields so unbind can remove their
 * listeners after the activity's fields are cleared.
 */
package com.syronex.android.ui.school;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class SelectorDepartmentActivity_ViewBinding implements Unbinder {
  private SelectorDepartmentActivity target;

  private View viewToolbarLeft;

  private View viewToolbarRight;

  @UiThread
  public SelectorDepartmentActivity_ViewBinding(SelectorDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectorDepartmentActivity_ViewBinding(final SelectorDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the root has no view with this id; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbarLeft, "field 'toolbarLeft'", ImageView.class);
    viewToolbarLeft = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title has no click handler, so a single typed lookup is enough.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbarRight, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbarRight, "field 'toolbarRight'", TextView.class);
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorDepartmentActivity target = this.target;
    // A second unbind fails here instead of writing to fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.recyclerView = null;

    // Listeners are removed through the kept view references because the activity's own fields
    // were just set to null.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
  }
}
