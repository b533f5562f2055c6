/*
 * Binds the body-data screen's views into a BodyDataActivity and sends clicks from five views to
 * its single onViewClicked handler. The constructor looks up each view in a source tree. It writes
 * the text views and the dashboard view into the activity's fields, and keeps its own references
 * to the clickable views so their listeners can be removed later. unbind reverses this: it nulls
 * every field it set and detaches each stored listener. It works once only, because it clears
 * target first and a second call throws.
 */
package com.syronex.android.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.dashboardview.view.DashboardView;

public class BodyDataActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private BodyDataActivity target;

  /**
   * Held only so unbind can remove the click listener installed on the left toolbar view; the
   * other four View fields below follow the same pattern for their own views.
   */
  private View viewToolbarLeft;

  private View viewToolbarRight;

  private View viewDietarySuggestion;

  private View viewSportSuggestion;

  private View viewStartMeasure;

  @UiThread
  public BodyDataActivity_ViewBinding(BodyDataActivity target) {
    // Binds against the activity's whole window decor view, so every id looked up below must be
    // found somewhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyDataActivity_ViewBinding(final BodyDataActivity target, View source) {
    // The target reference is stored first because unbind relies on it to know the binding is
    // still live.
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source. findRequiredViewAsType also fails if the view is not of the given class, so a layout
    // change that drops or retypes one of these views breaks binding when the object is
    // constructed.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvBMI = Utils.findRequiredViewAsType(source, R.id.tvBMI, "field 'tvBMI'", TextView.class);
    target.tvHighPressuret = Utils.findRequiredViewAsType(source, R.id.tvHighPressuret, "field 'tvHighPressuret'", TextView.class);
    target.tvLowPressuret = Utils.findRequiredViewAsType(source, R.id.tvLowPressuret, "field 'tvLowPressuret'", TextView.class);
    target.tvPulse = Utils.findRequiredViewAsType(source, R.id.tvPulse, "field 'tvPulse'", TextView.class);
    target.tvFatPercentage = Utils.findRequiredViewAsType(source, R.id.tvFatPercentage, "field 'tvFatPercentage'", TextView.class);
    target.tvFatMass = Utils.findRequiredViewAsType(source, R.id.tvFatMass, "field 'tvFatMass'", TextView.class);
    target.tvBasalMetabolism = Utils.findRequiredViewAsType(source, R.id.tvBasalMetabolism, "field 'tvBasalMetabolism'", TextView.class);
    target.tvBodyWaterRate = Utils.findRequiredViewAsType(source, R.id.tvBodyWaterRate, "field 'tvBodyWaterRate'", TextView.class);
    target.tvBodyWaterRateScore = Utils.findRequiredViewAsType(source, R.id.tvBodyWaterRateScore, "field 'tvBodyWaterRateScore'", TextView.class);
    target.tvSkeletalMuscleRate = Utils.findRequiredViewAsType(source, R.id.tvSkeletalMuscleRate, "field 'tvSkeletalMuscleRate'", TextView.class);
    target.tvSkeletalMuscleRateScore = Utils.findRequiredViewAsType(source, R.id.tvSkeletalMuscleRateScore, "field 'tvSkeletalMuscleRateScore'", TextView.class);
    target.tvVisceralFatIndex = Utils.findRequiredViewAsType(source, R.id.tvVisceralFatIndex, "field 'tvVisceralFatIndex'", TextView.class);
    target.tvVisceralFatIndexScore = Utils.findRequiredViewAsType(source, R.id.tvVisceralFatIndexScore, "field 'tvVisceralFatIndexScore'", TextView.class);
    target.tvBoneMineralContent = Utils.findRequiredViewAsType(source, R.id.tvBoneMineralContent, "field 'tvBoneMineralContent'", TextView.class);
    target.tvBoneMineralContentScore = Utils.findRequiredViewAsType(source, R.id.tvBoneMineralContentScore, "field 'tvBoneMineralContentScore'", TextView.class);
    target.tvExtracellularFluid = Utils.findRequiredViewAsType(source, R.id.tvExtracellularFluid, "field 'tvExtracellularFluid'", TextView.class);
    target.tvIntracellularFluid = Utils.findRequiredViewAsType(source, R.id.tvIntracellularFluid, "field 'tvIntracellularFluid'", TextView.class);
    target.tvTotalWaterComponent = Utils.findRequiredViewAsType(source, R.id.tvTotalWaterComponent, "field 'tvTotalWaterComponent'", TextView.class);
    target.tvProtein = Utils.findRequiredViewAsType(source, R.id.tvProtein, "field 'tvProtein'", TextView.class);
    target.tvInorganicSalt = Utils.findRequiredViewAsType(source, R.id.tvInorganicSalt, "field 'tvInorganicSalt'", TextView.class);
    target.tvPhysicalAge = Utils.findRequiredViewAsType(source, R.id.tvPhysicalAge, "field 'tvPhysicalAge'", TextView.class);
    target.tvComprehensiveScore = Utils.findRequiredViewAsType(source, R.id.tvComprehensiveScore, "field 'tvComprehensiveScore'", TextView.class);
    // Unlike the text views above, this one must be a DashboardView in the layout, or the typed
    // lookup fails.
    target.dashboardView = Utils.findRequiredViewAsType(source, R.id.dashboardView, "field 'dashboardView'", DashboardView.class);
    // These are click-only views, so the description names the method rather than a field: the
    // view is found, remembered for unbind, and given a listener, but no activity field is set.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    viewToolbarLeft = view;
    // The debouncing listener suppresses a rapid repeat click, so one quick double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners forward to the same method, which must tell the views apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarRight, "method 'onViewClicked'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStartMeasure, "method 'onViewClicked'");
    viewStartMeasure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDietarySuggestion, "method 'onViewClicked'");
    viewDietarySuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSportSuggestion, "method 'onViewClicked'");
    viewSportSuggestion = view;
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
    BodyDataActivity target = this.target;
    // Clearing target right after this check makes unbind one-shot; a second call fails here
    // instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views, so any later use of
    // them sees null.
    target.toolbarTitle = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBMI = null;
    target.tvHighPressuret = null;
    target.tvLowPressuret = null;
    target.tvPulse = null;
    target.tvFatPercentage = null;
    target.tvFatMass = null;
    target.tvBasalMetabolism = null;
    target.tvBodyWaterRate = null;
    target.tvBodyWaterRateScore = null;
    target.tvSkeletalMuscleRate = null;
    target.tvSkeletalMuscleRateScore = null;
    target.tvVisceralFatIndex = null;
    target.tvVisceralFatIndexScore = null;
    target.tvBoneMineralContent = null;
    target.tvBoneMineralContentScore = null;
    target.tvExtracellularFluid = null;
    target.tvIntracellularFluid = null;
    target.tvTotalWaterComponent = null;
    target.tvProtein = null;
    target.tvInorganicSalt = null;
    target.tvPhysicalAge = null;
    target.tvComprehensiveScore = null;
    target.dashboardView = null;

    // Each listener is detached before its view reference is dropped; all five fields were set in
    // the constructor, so they are non-null on the first call.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewStartMeasure.setOnClickListener(null);
    viewStartMeasure = null;
    viewDietarySuggestion.setOnClickListener(null);
    viewDietarySuggestion = null;
    viewSportSuggestion.setOnClickListener(null);
    viewSportSuggestion = null;
  }
}
