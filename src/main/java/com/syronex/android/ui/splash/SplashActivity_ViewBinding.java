/*
 * Binds a SplashActivity to its background image, logo image and countdown view. Each view is
 * looked up once, cast into the matching activity field, and given a click listener that forwards
 * to onViewClicked. The same views are also kept in private fields, so unbind can detach their
 * listeners after clearing the activity's fields. A second unbind throws.
 */
package com.syronex.android.ui.splash;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.iwgang.countdownview.CountdownView;

import com.syronex.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View splashBgView;

  private View splashLogoView;

  private View countdownClickView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window decor view as the search root, so this form needs the activity's content
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. The description string only shows up
    // in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.ivSplashBg, "field 'ivSplashBg' and method 'onViewClicked'");
    target.ivSplashBg = Utils.castView(view, R.id.ivSplashBg, "field 'ivSplashBg'", ImageView.class);
    splashBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSplashLogo, "field 'ivSplashLogo' and method 'onViewClicked'");
    target.ivSplashLogo = Utils.castView(view, R.id.ivSplashLogo, "field 'ivSplashLogo'", ImageView.class);
    splashLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.countdownView, "field 'countDownView' and method 'onViewClicked'");
    target.countDownView = Utils.castView(view, R.id.countdownView, "field 'countDownView'", CountdownView.class);
    countdownClickView = view;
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
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ivSplashBg = null;
    target.ivSplashLogo = null;
    target.countDownView = null;

    splashBgView.setOnClickListener(null);
    splashBgView = null;
    splashLogoView.setOnClickListener(null);
    splashLogoView = null;
    countdownClickView.setOnClickListener(null);
    countdownClickView = null;
  }
}
