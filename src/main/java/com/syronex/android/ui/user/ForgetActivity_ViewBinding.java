/*
 * Binds ForgetActivity's input rows, fields and action views, and sends clicks from four views to
 * its onViewClicked. Three of the clickable views are also activity fields, so one lookup serves
 * both: the view is found once, cast to the field type, stored for unbind and given a listener.
 * The close view is click-only. unbind nulls the ten fields, detaches all four listeners and
 * throws on a second call.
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

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View viewSendCode;

  private View viewRegister;

  private View viewPswEye;

  private View viewClose;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Binds against the window decor view; construction throws if any id looked up below cannot be
    // found in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes the lookup throw and names the quoted field.
    target.tvRegisterInfo = Utils.findRequiredViewAsType(source, R.id.tvRegisterInfo, "field 'tvRegisterInfo'", TextView.class);
    target.edtUserAuth = Utils.findRequiredViewAsType(source, R.id.edtUserAuth, "field 'edtUserAuth'", EditText.class);
    target.llUserAuth = Utils.findRequiredViewAsType(source, R.id.llUserAuth, "field 'llUserAuth'", LinearLayout.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
    // The description names both the field and the method because this single lookup feeds both.
    // castView throws if the view is not a TextView, and the same view is kept in viewSendCode so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    // The debouncing listener suppresses a quick repeat tap, so one double tap does not send two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.llUserPassword = Utils.findRequiredViewAsType(source, R.id.llUserPassword, "field 'llUserPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onViewClicked'");
    // Same combined pattern as the send-code view: cast for the field, then stored and given a
    // listener.
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPswEye, "field 'ivPswEye' and method 'onViewClicked'");
    // This view must be an ImageView, since the activity toggles its selected state to track
    // password masking.
    target.ivPswEye = Utils.castView(view, R.id.ivPswEye, "field 'ivPswEye'", ImageView.class);
    viewPswEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The close view has no activity field, so it is looked up with only the method description
    // and stored just for unbind.
    view = Utils.findRequiredView(source, R.id.ivColse, "method 'onViewClicked'");
    viewClose = view;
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
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot; a repeated call throws at the check above.
    this.target = null;

    // Nulling the activity's ten fields drops its references to the bound views.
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

    // Each of the four listeners is removed before its stored view is dropped; all four were set
    // in the constructor, so none is null on the first call.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewPswEye.setOnClickListener(null);
    viewPswEye = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
