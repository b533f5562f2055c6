/*
 * Wires SportRecordMapActivity's view fields and click handlers to the views of a layout, and
 * later undoes that wiring. The constructor looks up each required view by id and stores it in the
 * activity's field. For five views it also installs a debounced listener that forwards to
 * target.onViewClicked. unbind then nulls those fields and detaches the listeners. The instance
 * holds the activity and the clickable views between the two calls, and unbind can succeed only
 * once after construction.
 */
package com.syronex.android.ui.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.RecordPathView;
import com.syronex.android.views.suitlines.SuitLines;

public class SportRecordMapActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private SportRecordMapActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other four View fields below
   * serve the same purpose.
   */
  private View distanceView;

  private View calorieView;

  private View schoolPlanView;

  private View mapTypeView;

  private View backView;

  @UiThread
  public SportRecordMapActivity_ViewBinding(SportRecordMapActivity target) {
    // Uses the window's decor view as the lookup root, so every id below is searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportRecordMapActivity_ViewBinding(final SportRecordMapActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws, naming the quoted field, when the id is absent from
    // source or the view has another type. The layout must therefore contain every id bound here.
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
    target.recordPathView = Utils.findRequiredViewAsType(source, R.id.recordPathView, "field 'recordPathView'", RecordPathView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rivUserAvatar = Utils.findRequiredViewAsType(source, R.id.rivUserAvatar, "field 'rivUserAvatar'", ImageView.class);
    target.stepLineChart = Utils.findRequiredViewAsType(source, R.id.stepLineChart, "field 'stepLineChart'", SuitLines.class);
    target.altitudeSuitlines = Utils.findRequiredViewAsType(source, R.id.altitudeSuitlines, "field 'altitudeSuitlines'", SuitLines.class);
    target.tvStepFrequency = Utils.findRequiredViewAsType(source, R.id.tvStepFrequency, "field 'tvStepFrequency'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAltitude = Utils.findRequiredViewAsType(source, R.id.tvAltitude, "field 'tvAltitude'", TextView.class);
    View view;
    // For views that also take clicks, the view is found once, cast for the field, and kept so its
    // listener can be detached in unbind.
    view = Utils.findRequiredView(source, R.id.tvDistance, "field 'tvDistance' and method 'onViewClicked'");
    target.tvDistance = Utils.castView(view, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    distanceView = view;
    // Debounced so a burst of taps yields one call. All five listeners call the same
    // onViewClicked, which must tell the views apart by v, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCalorie, "field 'tvCalorie' and method 'onViewClicked'");
    target.tvCalorie = Utils.castView(view, R.id.tvCalorie, "field 'tvCalorie'", TextView.class);
    calorieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tvCreatedAt, "field 'tvCreatedAt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llSchoolPlan, "field 'llSchoolPlan' and method 'onViewClicked'");
    target.llSchoolPlan = Utils.castView(view, R.id.llSchoolPlan, "field 'llSchoolPlan'", LinearLayout.class);
    schoolPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSchoolPlan = Utils.findRequiredViewAsType(source, R.id.tvSchoolPlan, "field 'tvSchoolPlan'", TextView.class);
    target.ivUploadPlan = Utils.findRequiredViewAsType(source, R.id.ivUploadPlan, "field 'ivUploadPlan'", ImageView.class);
    // Bound as a plain View, so no type check is made.
    target.userLayout = Utils.findRequiredView(source, R.id.userLayout, "field 'userLayout'");
    target.speedContainer = Utils.findRequiredViewAsType(source, R.id.speedContainer, "field 'speedContainer'", LinearLayout.class);
    target.llStepCard = Utils.findRequiredViewAsType(source, R.id.llStepCard, "field 'llStepCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ivMapType, "field 'ivMapType' and method 'onViewClicked'");
    target.ivMapType = Utils.castView(view, R.id.ivMapType, "field 'ivMapType'", ImageView.class);
    mapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivBack has no field on the activity; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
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
    SportRecordMapActivity target = this.target;
    // A second unbind finds target already null and throws here instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the instance counts as unbound even if a later step
    // throws.
    this.target = null;

    // Nulling each field stops the activity from holding on to the views of this layout.
    target.mapLayout = null;
    target.recordPathView = null;
    target.scrollView = null;
    target.rivUserAvatar = null;
    target.stepLineChart = null;
    target.altitudeSuitlines = null;
    target.tvStepFrequency = null;
    target.tvUserName = null;
    target.tvAltitude = null;
    target.tvDistance = null;
    target.tvDuration = null;
    target.tvSpeed = null;
    target.tvCalorie = null;
    target.tvCreatedAt = null;
    target.llSchoolPlan = null;
    target.tvSchoolPlan = null;
    target.ivUploadPlan = null;
    target.userLayout = null;
    target.speedContainer = null;
    target.llStepCard = null;
    target.ivMapType = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the activity and would otherwise keep it reachable from the view.
    distanceView.setOnClickListener(null);
    distanceView = null;
    calorieView.setOnClickListener(null);
    calorieView = null;
    schoolPlanView.setOnClickListener(null);
    schoolPlanView = null;
    mapTypeView.setOnClickListener(null);
    mapTypeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
