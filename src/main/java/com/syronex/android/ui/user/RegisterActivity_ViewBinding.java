/*
 * Connects RegisterActivity's fields and clicks to views under a root view, and undoes that on
 * unbind. The constructor binds ten fields by view id. It gives the agreement text, send-code
 * button, register button, eye icon and close icon debounced listeners that all call
 * onViewClicked, which tells them apart by id. Views that take a listener are stored in this
 * class, so unbind can remove the listeners after the activity's fields are cleared. unbind may be
 * called only once.
 */
package com.syronex.android.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeat unbind is
   * detected.
   */
  private RegisterActivity target;

  private View viewTvRegisterInfo;

  private View viewTvSendCode;

  private View viewTvRegister;

  private View viewIvPswEye;

  private View viewIvColse;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window from its decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.tvRegisterInfo, "field 'tvRegisterInfo' and method 'onViewClicked'");
    target.tvRegisterInfo = Utils.castView(view, R.id.tvRegisterInfo, "field 'tvRegisterInfo'", TextView.class);
    viewTvRegisterInfo = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtUserAuth = Utils.findRequiredViewAsType(source, R.id.edtUserAuth, "field 'edtUserAuth'", EditText.class);
    target.llUserAuth = Utils.findRequiredViewAsType(source, R.id.llUserAuth, "field 'llUserAuth'", LinearLayout.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.llUserPassword = Utils.findRequiredViewAsType(source, R.id.llUserPassword, "field 'llUserPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPswEye, "field 'ivPswEye' and method 'onViewClicked'");
    target.ivPswEye = Utils.castView(view, R.id.ivPswEye, "field 'ivPswEye'", ImageView.class);
    viewIvPswEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close icon has no field on the activity; only this class keeps the view, for unbind.
    view = Utils.findRequiredView(source, R.id.ivColse, "method 'onViewClicked'");
    viewIvColse = view;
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
    RegisterActivity target = this.target;
    // A second call fails here instead of acting on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegisterInfo = null;
    target.edtUserAuth = null;
    target.llUserAuth = null;
    target.edtCode = null;
    target.tvSendCode = null;
    target.llCode = null;
    target.edtPassword = null;
    target.llUserPassword = null;
    target.tvRegister = null;
    target.ivPswEye = null;

    // Detaching the listeners from the stored views stops them from holding a reference to the
    // activity.
    viewTvRegisterInfo.setOnClickListener(null);
    viewTvRegisterInfo = null;
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewIvPswEye.setOnClickListener(null);
    viewIvPswEye = null;
    viewIvColse.setOnClickListener(null);
    viewIvColse = null;
  }
}
