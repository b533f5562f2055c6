/*
 * Binds StatisticsActivity's chart and label fields to views in its layout and sends clicks on the
 * back button and the two gender count labels to onViewClicked. The one-argument constructor
 * searches the decor view and the other any given root. The back button is clickable but has no
 * activity field, so it is held only in viewToolbarLeft. unbind nulls the activity fields, removes
 * the three click listeners through the private references and throws if called again.
 */
package com.syronex.android.ui.school;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.chart.JerryChartView;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  /**
   * Kept so unbind can remove this label's listener after tvManNum has been cleared.
   */
  private View viewManNum;

  private View viewGirlNum;

  /**
   * The only place the back button is held, since the activity has no field for it.
   */
  private View viewToolbarLeft;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one typed lookup.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The charts are cast to JerryChartView, so the layout must use that class for these ids or
    // the cast throws.
    target.cvCheckIn = Utils.findRequiredViewAsType(source, R.id.cvCheckIn, "field 'cvCheckIn'", JerryChartView.class);
    target.tvCheckInTotal = Utils.findRequiredViewAsType(source, R.id.tvCheckInTotal, "field 'tvCheckInTotal'", TextView.class);
    target.tvCheckInNum = Utils.findRequiredViewAsType(source, R.id.tvCheckInNum, "field 'tvCheckInNum'", TextView.class);
    target.tvNotCheckInNum = Utils.findRequiredViewAsType(source, R.id.tvNotCheckInNum, "field 'tvNotCheckInNum'", TextView.class);
    target.cvSex = Utils.findRequiredViewAsType(source, R.id.cvSex, "field 'cvSex'", JerryChartView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", TextView.class);
    // The male count label doubles as a click source, so it is found as a View, kept, then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tvManNum, "field 'tvManNum' and method 'onViewClicked'");
    target.tvManNum = Utils.castView(view, R.id.tvManNum, "field 'tvManNum'", TextView.class);
    viewManNum = view;
    // Each listener passes the clicked view itself, letting onViewClicked branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGirlNum, "field 'tvGirlNum' and method 'onViewClicked'");
    target.tvGirlNum = Utils.castView(view, R.id.tvGirlNum, "field 'tvGirlNum'", TextView.class);
    viewGirlNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the method is named in the lookup text because this view fills no field.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    viewToolbarLeft = view;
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
    StatisticsActivity target = this.target;
    // Fails on a repeat call, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.cvCheckIn = null;
    target.tvCheckInTotal = null;
    target.tvCheckInNum = null;
    target.tvNotCheckInNum = null;
    target.cvSex = null;
    target.tvTotalNum = null;
    target.tvManNum = null;
    target.tvGirlNum = null;

    // Detached after the fields are nulled, using the private references kept in the constructor.
    viewManNum.setOnClickListener(null);
    viewManNum = null;
    viewGirlNum.setOnClickListener(null);
    viewGirlNum = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
  }
}
