/*
 * Binds FeedbackActivity's title and text box, and sends clicks on the back icon and the send
 * button to its onViewClicked; unbind undoes all of it. The two clickable views are kept only in
 * this class, because the activity has no fields for them.
 */
package com.syronex.android.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;
  
  private View viewToolbarLeft;
  
  private View viewSend;
  
  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;
    
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    // The back icon and send button have no activity field, so each is looked up only to attach
    // the listener and is remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "method 'onViewClicked'");
    viewSend = view;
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
    FeedbackActivity target = this.target;
    // Calling unbind twice throws, because target is the only marker that bindings are live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.toolbarTitle = null;
    target.edtContent = null;
    
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
