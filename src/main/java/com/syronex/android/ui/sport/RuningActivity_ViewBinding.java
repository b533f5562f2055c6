/*
 * Binds the running screen's layout to RuningActivity. The constructor looks up each view by id
 * under a root view and stores it in the matching activity field. Clicks on nine views go to the
 * activity's single onViewClicked handler. Those click targets are also kept in this object's own
 * fields so unbind can detach their listeners later. The constructor needs the views to exist
 * under the root. After unbind the activity's view fields are null, and a second unbind throws.
 */
package com.syronex.android.ui.sport;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.view.CircleProgressBar;
import com.vincan.circularrevealcompat.CircularRevealCompatLayout;

/**
 * Implements ButterKnife's Unbinder; its only state is the target activity plus the clickable
 * views, and unbind releases all of them.
 */
public class RuningActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how a repeated unbind is
   * detected.
   */
  private RuningActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other View fields below follow the same
   * pattern.
   */
  private View rlLockPageView;

  private View ivSportMusicView;

  private View ivLockPageView;

  private View llSportContinueView;

  private View llSportStopView;

  private View ivMapTypeView;

  private View ivHideMapView;

  private View ivLocationView;

  private View ivUnLockPageView;

  /**
   * Uses the window's decor view as the search root, so ids are resolved across the whole window;
   * this only works once the content view has been inflated.
   */
  @UiThread
  public RuningActivity_ViewBinding(RuningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly so the lookups can run against any inflated tree; each lookup is
   * independent, so the order of the assignments below does not matter.
   */
  @UiThread
  public RuningActivity_ViewBinding(final RuningActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field if the id is missing
    // or the view has another type. A layout change that drops or retypes one of these views
    // therefore fails here rather than later.
    target.rootFrameLayout = Utils.findRequiredViewAsType(source, R.id.rootFrameLayout, "field 'rootFrameLayout'", RelativeLayout.class);
    target.flDataContainer = Utils.findRequiredViewAsType(source, R.id.flDataContainer, "field 'flDataContainer'", FrameLayout.class);
    View view;
    // Views that are both a field and a click target are found once untyped, then cast, so the
    // field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.rlLockPage, "field 'rlLockPage' and method 'onViewClicked'");
    target.rlLockPage = Utils.castView(view, R.id.rlLockPage, "field 'rlLockPage'", RelativeLayout.class);
    rlLockPageView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a double tap runs onViewClicked once. Every listener passes the clicked view,
    // and the activity tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
    target.revealLayoutMap = Utils.findRequiredViewAsType(source, R.id.revealLayoutMap, "field 'revealLayoutMap'", CircularRevealCompatLayout.class);
    target.tvTimeReciprocal = Utils.findRequiredViewAsType(source, R.id.tvTimeReciprocal, "field 'tvTimeReciprocal'", TextView.class);
    target.tvRunningStatus = Utils.findRequiredViewAsType(source, R.id.tvRunningStatus, "field 'tvRunningStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSportMusic, "field 'ivSportMusic' and method 'onViewClicked'");
    target.ivSportMusic = Utils.castView(view, R.id.ivSportMusic, "field 'ivSportMusic'", ImageView.class);
    ivSportMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLockPage, "field 'ivLockPage' and method 'onViewClicked'");
    target.ivLockPage = Utils.castView(view, R.id.ivLockPage, "field 'ivLockPage'", ImageView.class);
    ivLockPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three GPS level views are bound as plain View, so no type check is made on them.
    target.vMapGpsLevel0 = Utils.findRequiredView(source, R.id.vMapGpsLevel0, "field 'vMapGpsLevel0'");
    target.vMapGpsLevel1 = Utils.findRequiredView(source, R.id.vMapGpsLevel1, "field 'vMapGpsLevel1'");
    target.vMapGpsLevel2 = Utils.findRequiredView(source, R.id.vMapGpsLevel2, "field 'vMapGpsLevel2'");
    target.tvMapGpsStatus = Utils.findRequiredViewAsType(source, R.id.tvMapGpsStatus, "field 'tvMapGpsStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llSportContinue, "field 'llSportContinue' and method 'onViewClicked'");
    target.llSportContinue = Utils.castView(view, R.id.llSportContinue, "field 'llSportContinue'", LinearLayout.class);
    llSportContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSportFinish = Utils.findRequiredViewAsType(source, R.id.llSportFinish, "field 'llSportFinish'", RelativeLayout.class);
    target.cpbFinish = Utils.findRequiredViewAsType(source, R.id.cpbFinish, "field 'cpbFinish'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.llSportStop, "field 'llSportStop' and method 'onViewClicked'");
    target.llSportStop = Utils.castView(view, R.id.llSportStop, "field 'llSportStop'", LinearLayout.class);
    llSportStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSportData = Utils.findRequiredViewAsType(source, R.id.llSportData, "field 'llSportData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMapType, "field 'ivMapType' and method 'onViewClicked'");
    target.ivMapType = Utils.castView(view, R.id.ivMapType, "field 'ivMapType'", ImageView.class);
    ivMapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHideMap, "field 'ivHideMap' and method 'onViewClicked'");
    target.ivHideMap = Utils.castView(view, R.id.ivHideMap, "field 'ivHideMap'", ImageView.class);
    ivHideMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.revealLayoutStartGo = Utils.findRequiredViewAsType(source, R.id.revealLayoutStartGo, "field 'revealLayoutStartGo'", CircularRevealCompatLayout.class);
    // The unlock icon gets a listener but no field on the activity; its click reaches the activity
    // only through onViewClicked with this view.
    view = Utils.findRequiredView(source, R.id.ivUnLockPage, "method 'onViewClicked'");
    ivUnLockPageView = view;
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
    // Copies the target to a local first so the field can be cleared before the activity's fields
    // are walked.
    RuningActivity target = this.target;
    // A second unbind arrives here with a null target and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view references lets the view tree be released even if the activity
    // object stays reachable.
    target.rootFrameLayout = null;
    target.flDataContainer = null;
    target.rlLockPage = null;
    target.mapLayout = null;
    target.revealLayoutMap = null;
    target.tvTimeReciprocal = null;
    target.tvRunningStatus = null;
    target.ivSportMusic = null;
    target.ivLockPage = null;
    target.vMapGpsLevel0 = null;
    target.vMapGpsLevel1 = null;
    target.vMapGpsLevel2 = null;
    target.tvMapGpsStatus = null;
    target.llSportContinue = null;
    target.llSportFinish = null;
    target.cpbFinish = null;
    target.llSportStop = null;
    target.llSportData = null;
    target.ivMapType = null;
    target.ivHideMap = null;
    target.ivLocation = null;
    target.revealLayoutStartGo = null;

    // Each listener is removed because the anonymous listeners hold the activity; skipping one
    // would keep the activity reachable through that view.
    rlLockPageView.setOnClickListener(null);
    rlLockPageView = null;
    ivSportMusicView.setOnClickListener(null);
    ivSportMusicView = null;
    ivLockPageView.setOnClickListener(null);
    ivLockPageView = null;
    llSportContinueView.setOnClickListener(null);
    llSportContinueView = null;
    llSportStopView.setOnClickListener(null);
    llSportStopView = null;
    ivMapTypeView.setOnClickListener(null);
    ivMapTypeView = null;
    ivHideMapView.setOnClickListener(null);
    ivHideMapView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivUnLockPageView.setOnClickListener(null);
    ivUnLockPageView = null;
  }
}
