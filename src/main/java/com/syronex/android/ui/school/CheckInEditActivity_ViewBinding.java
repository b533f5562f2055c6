/*
 * Connects CheckInEditActivity's annotated fields and click handler to the views of its layout,
 * and later disconnects them. The constructor looks up each view by id under a source view and
 * stores it in the activity's field. It also routes clicks on the back button and both status
 * buttons to onViewClicked. The three click views are kept in their own fields so that unbind can
 * detach their listeners after it clears the activity's fields.
 */
package com.syronex.android.ui.school;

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

public class CheckInEditActivity_ViewBinding implements Unbinder {
  private CheckInEditActivity target;

  private View status0View;
  private View status1View;

  private View leftView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity.
   */
  @UiThread
  public CheckInEditActivity_ViewBinding(CheckInEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A second call throws, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckInEditActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    activity.toolbarTitle = null;
    activity.rivUserAvatar = null;
    activity.ivUserSex = null;
    activity.tvNickname = null;
    activity.tvClass = null;
    activity.tvStatus = null;
    activity.tvCheckInTime = null;
    activity.tvStatus0 = null;
    activity.tvStatus1 = null;

    // Removing the listeners means the views no longer reach the activity through onViewClicked.
    status0View.setOnClickListener(null);
    status0View = null;
    status1View.setOnClickListener(null);
    status1View = null;

    leftView.setOnClickListener(null);
    leftView = null;
  }

  @UiThread
  public CheckInEditActivity_ViewBinding(final CheckInEditActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted description, if the id is missing or the view has a
    // different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.rivUserAvatar = Utils.findRequiredViewAsType(source, R.id.rivUserAvatar, "field 'rivUserAvatar'", NiceImageView.class);
    target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.ivUserSex, "field 'ivUserSex'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvCheckInTime = Utils.findRequiredViewAsType(source, R.id.tvCheckInTime, "field 'tvCheckInTime'", TextView.class);
    View view;
    // This view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tvStatus0, "field 'tvStatus0' and method 'onViewClicked'");
    target.tvStatus0 = Utils.castView(view, R.id.tvStatus0, "field 'tvStatus0'", TextView.class);
    status0View = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the main thread has
    // run the re-enable it posted after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStatus1, "field 'tvStatus1' and method 'onViewClicked'");
    target.tvStatus1 = Utils.castView(view, R.id.tvStatus1, "field 'tvStatus1'", TextView.class);
    status1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // toolbarLeft has no field in the activity, so only a listener is attached.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
