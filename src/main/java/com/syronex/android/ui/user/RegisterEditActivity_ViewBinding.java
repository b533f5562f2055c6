/*
 * Connects RegisterEditActivity's fields and clicks to views under a root view, and undoes that on
 * unbind. Seven fields are bound by id. The avatar, the sex row, the complete button and the left
 * toolbar area get debounced listeners that all forward to onViewClicked. The clickable views are
 * kept here so unbind can remove their listeners after clearing the activity's fields, and a
 * second unbind throws.
 */
package com.syronex.android.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.NiceImageView;

public class RegisterEditActivity_ViewBinding implements Unbinder {
  private RegisterEditActivity target;

  private View viewRivUserAvatar;

  private View viewLlUserSex;

  private View viewTvComplete;

  private View viewToolbarLeft;

  @UiThread
  public RegisterEditActivity_ViewBinding(RegisterEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterEditActivity_ViewBinding(final RegisterEditActivity target, View source) {
    this.target = target;

    View view;
    // The title is only displayed, so it is bound without a listener.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The avatar is both a field and a click source, so it is found once as a View, cast to
    // NiceImageView, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.rivUserAvatar, "field 'rivUserAvatar' and method 'onViewClicked'");
    target.rivUserAvatar = Utils.castView(view, R.id.rivUserAvatar, "field 'rivUserAvatar'", NiceImageView.class);
    viewRivUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edtNickname, "field 'edtNickname'", EditText.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.llNickname, "field 'llNickname'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llUserSex, "field 'llUserSex' and method 'onViewClicked'");
    target.llUserSex = Utils.castView(view, R.id.llUserSex, "field 'llUserSex'", LinearLayout.class);
    viewLlUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The left toolbar view has no activity field; it is tracked only here.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    viewToolbarLeft = view;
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
    RegisterEditActivity target = this.target;
    // target is cleared before the fields, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rivUserAvatar = null;
    target.edtNickname = null;
    target.llNickname = null;
    target.tvSex = null;
    target.llUserSex = null;
    target.tvComplete = null;

    // Each stored listener is removed so no view keeps a reference to the activity through it.
    viewRivUserAvatar.setOnClickListener(null);
    viewRivUserAvatar = null;
    viewLlUserSex.setOnClickListener(null);
    viewLlUserSex = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
  }
}
