/*
 * Connects SelectorSchoolActivity's view fields to the matching views in its layout and sends
 * clicks on the back button, the confirm button and the search box to onViewClicked. Lookup starts
 * from the decor view in the one-argument constructor or from a given root in the other. Each
 * clickable view is also kept privately so unbind can strip its listener after the activity's
 * fields are set to null, and a second unbind throws.
 */
package com.syronex.android.ui.school;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class SelectorSchoolActivity_ViewBinding implements Unbinder {
  private SelectorSchoolActivity target;

  private View viewToolbarLeft;

  private View viewToolbarRight;

  private View viewSearchKey;

  @UiThread
  public SelectorSchoolActivity_ViewBinding(SelectorSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectorSchoolActivity_ViewBinding(final SelectorSchoolActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View because it serves both as a field and as a click source, then
    // cast to the field's type.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbarLeft, "field 'toolbarLeft'", ImageView.class);
    viewToolbarLeft = view;
    // Debounced, so rapid repeat taps on back do not reach onViewClicked more than once before the
    // first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbarRight, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbarRight, "field 'toolbarRight'", TextView.class);
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search box is a click source too, and its clicks go to onViewClicked alongside the
    // toolbar buttons.
    view = Utils.findRequiredView(source, R.id.edtSearchKey, "field 'edtSearchKey' and method 'onViewClicked'");
    target.edtSearchKey = Utils.castView(view, R.id.edtSearchKey, "field 'edtSearchKey'", EditText.class);
    viewSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a typed lookup: the list gets no click binding here, since row taps go through the
    // adapter listener set in initView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind reaches the throw above.
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.edtSearchKey = null;
    target.recyclerView = null;

    // Listeners are detached through the private references, since the activity fields no longer
    // hold the views.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewSearchKey.setOnClickListener(null);
    viewSearchKey = null;
  }
}
