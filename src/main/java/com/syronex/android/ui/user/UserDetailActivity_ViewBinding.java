/*
 * Connects the user detail screen's layout to its activity. The constructor looks up each required
 * view by id under a root view, casts it to the field's type and stores it on the activity. Four
 * of these views also get a click listener that forwards to the activity's onViewClicked. Those
 * four are kept in this object's own fields so unbind can later detach their listeners.
 * Construction and unbind are paired: unbind nulls every field the constructor set and may run
 * only once per binding.
 */
package com.syronex.android.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.NiceImageView;
import com.syronex.android.views.pullzoom.PullZoomView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UserDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's own field for this view is cleared
   * separately.
   */
  private View viewToolbarLeft;

  private View viewToolbarRight;

  private View viewTvRelation;

  private View viewIvQrCode;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity,
    // toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception carrying the quoted description if the id is absent from the
    // layout or the view has another type. A layout change therefore fails at bind time rather
    // than as a null later on.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // Found untyped first because this view serves two purposes: the cast below fills the activity
    // field, and the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbarLeft, "field 'toolbarLeft'", ImageView.class);
    viewToolbarLeft = view;
    // The debouncing listener drops rapid repeat clicks. All four clickable views share one
    // activity handler, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarRight, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbarRight, "field 'toolbarRight'", ImageView.class);
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQrCode, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = Utils.castView(view, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    viewIvQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivUserBg = Utils.findRequiredViewAsType(source, R.id.ivUserBg, "field 'ivUserBg'", ImageView.class);
    target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.ivUserSex, "field 'ivUserSex'", ImageView.class);
    target.rivUserAvatar = Utils.findRequiredViewAsType(source, R.id.rivUserAvatar, "field 'rivUserAvatar'", NiceImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tvUserCode, "field 'tvUserCode'", TextView.class);
    target.tvUserSchool = Utils.findRequiredViewAsType(source, R.id.tvUserSchool, "field 'tvUserSchool'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tvUserSign, "field 'tvUserSign'", TextView.class);
    target.tvFollowsNum = Utils.findRequiredViewAsType(source, R.id.tvFollowsNum, "field 'tvFollowsNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    // tvRelation is bound like the toolbar buttons: it fills a field on the activity and also
    // forwards its clicks.
    view = Utils.findRequiredView(source, R.id.tvRelation, "field 'tvRelation' and method 'onViewClicked'");
    target.tvRelation = Utils.castView(view, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    viewTvRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSportCount = Utils.findRequiredViewAsType(source, R.id.tvSportCount, "field 'tvSportCount'", TextView.class);
    target.tvSportDistance = Utils.findRequiredViewAsType(source, R.id.tvSportDistance, "field 'tvSportDistance'", TextView.class);
    target.tvFastSpeed = Utils.findRequiredViewAsType(source, R.id.tvFastSpeed, "field 'tvFastSpeed'", TextView.class);
    target.llRelation = Utils.findRequiredViewAsType(source, R.id.llRelation, "field 'llRelation'", LinearLayout.class);
    target.pullZoomLayout = Utils.findRequiredViewAsType(source, R.id.pullZoomLayout, "field 'pullZoomLayout'", PullZoomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field before clearing makes a second unbind
    // fail fast with IllegalStateException instead of clearing twice.
    UserDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarLeft = null;
    target.toolbarRight = null;
    target.ivQrCode = null;
    target.ivUserBg = null;
    target.ivUserSex = null;
    target.rivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserCode = null;
    target.tvUserSchool = null;
    target.tvUserSign = null;
    target.tvFollowsNum = null;
    target.tvFansNum = null;
    target.tvRelation = null;
    target.tvSportCount = null;
    target.tvSportDistance = null;
    target.tvFastSpeed = null;
    target.llRelation = null;
    target.pullZoomLayout = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // referring back to it.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewIvQrCode.setOnClickListener(null);
    viewIvQrCode = null;
    viewTvRelation.setOnClickListener(null);
    viewTvRelation = null;
  }
}
