/*
 * Binds the users screen. The title is stored on the activity, and both toolbar buttons get a
 * debounced listener that forwards to onViewClicked. The raw button views are kept here so unbind
 * can detach their listeners. unbind works once; a second call throws.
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

public class UsersActivity_ViewBinding implements Unbinder {
  private UsersActivity target;

  private View viewToolbarLeft;

  private View viewToolbarRight;

  @UiThread
  public UsersActivity_ViewBinding(UsersActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsersActivity_ViewBinding(final UsersActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // Neither button is a field on the activity, so the views are found without a cast and held
    // only here.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    UsersActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before clearing so a repeated unbind fails at the check above.
    this.target = null;

    target.toolbarTitle = null;

    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
  }
}
