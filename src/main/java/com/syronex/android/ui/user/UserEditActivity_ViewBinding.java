/*
 * Binds the profile edit screen's views to its activity. The constructor fills ten fields by id
 * and gives eight views a debounced click listener that calls the activity's onViewClicked. Seven
 * of those eight are rows held only by this object, not by the activity. unbind may run once after
 * construction: it nulls the activity's fields, then strips the listeners from the eight saved
 * views.
 */
package com.syronex.android.ui.user;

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

public class UserEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private UserEditActivity target;

  private View viewToolbarLeft;

  /**
   * Row views exist only for their clicks, so this object holds the sole reference needed to
   * detach them.
   */
  private View viewUserBar;

  private View viewNickname;

  private View viewSex;

  private View viewBirthday;

  private View viewAddress;

  private View viewDescription;

  private View viewProfileUrl;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // Searches the window's decor view, so toolbar and content ids are all found from one root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // toolbarLeft is both a field and a click target, so it is found untyped, cast for the field,
    // and the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbarLeft, "field 'toolbarLeft'", ImageView.class);
    viewToolbarLeft = view;
    // The listener drops rapid repeat clicks and passes the view to onViewClicked, which
    // dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A missing id or a view of the wrong type throws at bind time with an exception naming the
    // quoted field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // toolbarRight is bound as a field but gets no listener, since onViewClicked does not list it.
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbarRight, "field 'toolbarRight'", ImageView.class);
    target.rivUserAvatar = Utils.findRequiredViewAsType(source, R.id.rivUserAvatar, "field 'rivUserAvatar'", NiceImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvProfileUrl = Utils.findRequiredViewAsType(source, R.id.tvProfileUrl, "field 'tvProfileUrl'", TextView.class);
    // Rows are found without a cast because no activity field receives them; only their clicks
    // matter.
    view = Utils.findRequiredView(source, R.id.llUserBar, "method 'onViewClicked'");
    viewUserBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNickname, "method 'onViewClicked'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSex, "method 'onViewClicked'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBirthday, "method 'onViewClicked'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddress, "method 'onViewClicked'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDescription, "method 'onViewClicked'");
    viewDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileUrl, "method 'onViewClicked'");
    viewProfileUrl = view;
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
    // The local copy and early nulling make a repeated unbind throw IllegalStateException before
    // any field is touched.
    UserEditActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.rivUserAvatar = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvAddress = null;
    target.tvDescription = null;
    target.tvProfileUrl = null;

    // Removing the listeners ends the link from these views back to the activity, which each
    // anonymous listener holds.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewUserBar.setOnClickListener(null);
    viewUserBar = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewDescription.setOnClickListener(null);
    viewDescription = null;
    viewProfileUrl.setOnClickListener(null);
    viewProfileUrl = null;
  }
}
