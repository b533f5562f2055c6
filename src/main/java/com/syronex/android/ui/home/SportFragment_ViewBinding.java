/*
 * Connects SportFragment to its inflated layout: it looks up eight views into the fragment's
 * fields and routes clicks on the weather, message and scan views to onViewClicked. The
 * constructor must run before the fragment touches those fields. unbind then clears the fields and
 * detaches the listeners, and it can run only once.
 */
package com.syronex.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.view.CircleProgressBar;
import com.syronex.android.views.viewpager.ViewPagerAllResponse;

public class SportFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null value marks the bindings as already cleared.
   */
  private SportFragment target;

  private View llWeatherView;

  private View ivMessageView;

  private View ivScanView;

  /**
   * The listeners capture target, so the views reference the fragment until unbind() runs.
   */
  @UiThread
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.centerViewPager, "field 'viewPager'", ViewPagerAllResponse.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon, "field 'ivWeatherIcon'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
    target.tvPlanClass = Utils.findRequiredViewAsType(source, R.id.tvPlanClass, "field 'tvPlanClass'", TextView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'circleProgressBar'", CircleProgressBar.class);
    // All three click targets share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.llWeather, "method 'onViewClicked'");
    // Each clickable view is kept so unbind() can detach its listener.
    llWeatherView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMessage, "method 'onViewClicked'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onViewClicked'");
    ivScanView = view;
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
    SportFragment target = this.target;
    // A second unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a destroyed layout.
    target.viewPager = null;
    target.ivWeatherIcon = null;
    target.tvWeather = null;
    target.tvHumidity = null;
    target.tvPlanClass = null;
    target.tvPlanName = null;
    target.tvProgress = null;
    target.circleProgressBar = null;

    // Removing each listener releases the captured target, so the views no longer reference the
    // fragment.
    llWeatherView.setOnClickListener(null);
    llWeatherView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
