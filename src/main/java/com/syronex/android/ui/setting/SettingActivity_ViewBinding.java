/*
 * Connects SettingActivity's four view fields to the layout and attaches a click forwarder to
 * onViewClicked on twelve ids; unbind reverses both. Only the back icon is both a field and a
 * click target. The other eleven clickable rows are kept solely in private fields here, so their
 * listeners can be removed later. The one-argument constructor binds against the whole window, the
 * other against any given root.
 */
package com.syronex.android.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.NiceImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as bindings already cleared.
   */
  private SettingActivity target;
  
  private View viewToolbarLeft;
  
  /**
   * Rows are stored as plain View because only setOnClickListener is ever called on them.
   */
  private View viewUserBar;
  
  private View viewAppUpdate;
  
  private View viewClearCache;
  
  private View viewAuth;
  
  private View viewMessageSetting;
  
  private View viewCommonSetting;
  
  private View viewImageSizeSetting;
  
  private View viewAboutUs;
  
  private View viewFeedback;
  
  private View viewFeedbackGoStore;
  
  private View viewLogout;
  
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, every id is searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;
    
    View view;
    // Each required lookup throws if the id is missing or has the wrong type, naming the field in
    // the message, so layout mismatches surface at bind time.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbarLeft, "field 'toolbarLeft'", ImageView.class);
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // toolbarRight is bound as a field only; its id is not in the activity's click list, so no
    // listener is attached.
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbarRight, "field 'toolbarRight'", ImageView.class);
    // The avatar view must be a NiceImageView; a plain ImageView under this id would fail the type
    // check here.
    target.rivUserAvatar = Utils.findRequiredViewAsType(source, R.id.rivUserAvatar, "field 'rivUserAvatar'", NiceImageView.class);
    // Rows exist here only as click sources, so a missing id throws with a message naming
    // onViewClicked rather than a field.
    view = Utils.findRequiredView(source, R.id.llUserBar, "method 'onViewClicked'");
    viewUserBar = view;
    // Every listener forwards to the same method, and the activity tells the rows apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAppUpdate, "method 'onViewClicked'");
    viewAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClearCache, "method 'onViewClicked'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAuth, "method 'onViewClicked'");
    viewAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMessageSetting, "method 'onViewClicked'");
    viewMessageSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCommonSetting, "method 'onViewClicked'");
    viewCommonSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llImageSizeSetting, "method 'onViewClicked'");
    viewImageSizeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAboutUs, "method 'onViewClicked'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeedbackGoStore, "method 'onViewClicked'");
    viewFeedbackGoStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'onViewClicked'");
    viewLogout = view;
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
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    // Activity fields are cleared first, so the activity stops pointing at views of the torn-down
    // layout.
    target.toolbarTitle = null;
    target.toolbarLeft = null;
    target.toolbarRight = null;
    target.rivUserAvatar = null;
    
    // Listeners come off before the kept views are dropped, because after this these fields are
    // the only way to reach those views.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewUserBar.setOnClickListener(null);
    viewUserBar = null;
    viewAppUpdate.setOnClickListener(null);
    viewAppUpdate = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAuth.setOnClickListener(null);
    viewAuth = null;
    viewMessageSetting.setOnClickListener(null);
    viewMessageSetting = null;
    viewCommonSetting.setOnClickListener(null);
    viewCommonSetting = null;
    viewImageSizeSetting.setOnClickListener(null);
    viewImageSizeSetting = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewFeedbackGoStore.setOnClickListener(null);
    viewFeedbackGoStore = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
