/*
 * Connects UserFragment's annotated fields and click handler to the views inside a given root
 * view. The constructor looks up each required id and assigns the views to the fragment's fields.
 * It also gives each clickable id a debouncing listener that forwards to onViewClicked, keeping
 * those views in this object's own fields. unbind reverses this by clearing the fragment's view
 * fields and removing each stored listener. It may be called only once, because a second call
 * throws.
 */
package com.syronex.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.NiceImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private UserFragment target;

  /**
   * Click-bound views are held here, not only in the fragment, so unbind can remove their
   * listeners even for ids the fragment has no field for.
   */
  private View viewRivUserAvatar;

  private View viewTvNickname;

  private View viewLlGoFans;

  private View viewLlGoCollection;

  private View viewTvCheckIn;

  private View viewLlGoFollows;

  private View viewLlGoDetail;

  private View viewTvGoSchool;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, with the quoted
    // description naming the field, so the layout must contain every one of these ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llSportLayout = Utils.findRequiredViewAsType(source, R.id.llSportLayout, "field 'llSportLayout'", LinearLayout.class);
    // The avatar is both a field and a click target, so it is found once, cast to the field's
    // type, stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.rivUserAvatar, "field 'rivUserAvatar' and method 'onViewClicked'");
    target.rivUserAvatar = Utils.castView(view, R.id.rivUserAvatar, "field 'rivUserAvatar'", NiceImageView.class);
    viewRivUserAvatar = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two queries or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivSchool = Utils.findRequiredViewAsType(source, R.id.rivSchool, "field 'rivSchool'", NiceImageView.class);
    target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.ivUserSex, "field 'ivUserSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvNickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    viewTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    target.tvFollowsNum = Utils.findRequiredViewAsType(source, R.id.tvFollowsNum, "field 'tvFollowsNum'", TextView.class);
    target.tvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tvCollectionNum, "field 'tvCollectionNum'", TextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tvTotalDistance, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // These ids only have a click handler, so they are kept here and never assigned to a fragment
    // field.
    view = Utils.findRequiredView(source, R.id.llGoFans, "method 'onViewClicked'");
    viewLlGoFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoCollection, "method 'onViewClicked'");
    viewLlGoCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCheckIn, "method 'onViewClicked'");
    viewTvCheckIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoFollows, "method 'onViewClicked'");
    viewLlGoFollows = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoDetail, "method 'onViewClicked'");
    viewLlGoDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoSchool, "method 'onViewClicked'");
    viewTvGoSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second call hits the check above.
    this.target = null;

    // Nulling the fragment's view fields leaves the fragment holding no reference to the old view
    // hierarchy.
    target.recyclerView = null;
    target.llSportLayout = null;
    target.rivUserAvatar = null;
    target.rivSchool = null;
    target.ivUserSex = null;
    target.tvNickname = null;
    target.tvSchool = null;
    target.tvSign = null;
    target.tvFansNum = null;
    target.tvFollowsNum = null;
    target.tvCollectionNum = null;
    target.tvTotalDistance = null;
    target.tvTotalTime = null;
    target.tvTotalCount = null;
    target.scrollView = null;

    // Removing each listener stops these views from reaching back to the fragment through the
    // anonymous listeners, which hold the target.
    viewRivUserAvatar.setOnClickListener(null);
    viewRivUserAvatar = null;
    viewTvNickname.setOnClickListener(null);
    viewTvNickname = null;
    viewLlGoFans.setOnClickListener(null);
    viewLlGoFans = null;
    viewLlGoCollection.setOnClickListener(null);
    viewLlGoCollection = null;
    viewTvCheckIn.setOnClickListener(null);
    viewTvCheckIn = null;
    viewLlGoFollows.setOnClickListener(null);
    viewLlGoFollows = null;
    viewLlGoDetail.setOnClickListener(null);
    viewLlGoDetail = null;
    viewTvGoSchool.setOnClickListener(null);
    viewTvGoSchool = null;
  }
}
