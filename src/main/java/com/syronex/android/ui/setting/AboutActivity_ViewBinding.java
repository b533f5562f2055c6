/*
 * Connects AboutActivity's annotated fields and its click handler to the views of a laid-out
 * screen, and takes those connections apart again. The constructor finds each view by id under a
 * root view and stores it in the activity's field. For the six clickable ids it also keeps the
 * view here and installs a listener that forwards to onViewClicked. unbind reverses this: it nulls
 * the activity fields, removes each listener and forgets the kept views. A second call to unbind
 * throws.
 */
package com.syronex.android.ui.setting;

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

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it as the only sign that bindings are
   * still live.
   */
  private AboutActivity target;
  
  /**
   * The clickable views are kept here so that unbind can still reach them to remove their
   * listeners after the activity's fields are nulled.
   */
  private View viewToolbarLeft;
  
  private View viewHZQC;
  
  private View viewSSJB;
  
  private View viewHotLine;
  
  private View viewYHXY;
  
  private View viewYSZC;
  
  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, lookups search the window's decor view, so any id in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;
    
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error. A layout missing one of these ids therefore
    // fails here at bind time, not later as a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so one lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbarLeft, "field 'toolbarLeft'", ImageView.class);
    viewToolbarLeft = view;
    // The anonymous listener captures target, which is why that constructor parameter is final;
    // doClick is the entry point DebouncingOnClickListener calls after filtering rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvNameVersion, tvCompany, tvTitle and tvTitleInfo get no listener but are still required, so
    // the layout must contain them.
    target.tvNameVersion = Utils.findRequiredViewAsType(source, R.id.tvNameVersion, "field 'tvNameVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llHZQC, "field 'llHZQC' and method 'onViewClicked'");
    target.llHZQC = Utils.castView(view, R.id.llHZQC, "field 'llHZQC'", LinearLayout.class);
    viewHZQC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSSJB, "field 'llSSJB' and method 'onViewClicked'");
    target.llSSJB = Utils.castView(view, R.id.llSSJB, "field 'llSSJB'", LinearLayout.class);
    viewSSJB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHotLine, "field 'llHotLine' and method 'onViewClicked'");
    target.llHotLine = Utils.castView(view, R.id.llHotLine, "field 'llHotLine'", LinearLayout.class);
    viewHotLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llYHXY, "field 'llYHXY' and method 'onViewClicked'");
    target.llYHXY = Utils.castView(view, R.id.llYHXY, "field 'llYHXY'", LinearLayout.class);
    viewYHXY = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llYSZC, "field 'llYSZC' and method 'onViewClicked'");
    target.llYSZC = Utils.castView(view, R.id.llYSZC, "field 'llYSZC'", LinearLayout.class);
    viewYSZC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleInfo = Utils.findRequiredViewAsType(source, R.id.tvTitleInfo, "field 'tvTitleInfo'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a later call trips the check above even if a step
    // below throws.
    this.target = null;
    
    target.toolbarTitle = null;
    target.toolbarLeft = null;
    target.tvNameVersion = null;
    target.llHZQC = null;
    target.llSSJB = null;
    target.llHotLine = null;
    target.llYHXY = null;
    target.llYSZC = null;
    target.tvCompany = null;
    target.tvTitle = null;
    target.tvTitleInfo = null;
    
    // Removing each listener means the views no longer hold anonymous listeners that reference the
    // activity.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewHZQC.setOnClickListener(null);
    viewHZQC = null;
    viewSSJB.setOnClickListener(null);
    viewSSJB = null;
    viewHotLine.setOnClickListener(null);
    viewHotLine = null;
    viewYHXY.setOnClickListener(null);
    viewYHXY = null;
    viewYSZC.setOnClickListener(null);
    viewYSZC = null;
  }
}
