/*
 * Connects RankActivity's fields and click handling to views found under a root view, and undoes
 * that on unbind. The constructor looks up the title text, the arrow image and the list. It routes
 * clicks on the title and the left toolbar area to onViewClicked through debounced listeners, and
 * keeps both clickable views so unbind can detach their listeners. unbind may run only once, after
 * the constructor.
 */
package com.syronex.android.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View viewToolbarTitle;

  private View viewToolbarLeft;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // The one-argument form searches the whole window through its decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    // The title is both a field and a click source, so it is looked up once as a plain View, cast
    // for the field, and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle' and method 'onViewClicked'");
    target.toolbarTitle = Utils.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    viewToolbarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelectArrow = Utils.findRequiredViewAsType(source, R.id.ivSelectArrow, "field 'ivSelectArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The left toolbar view only gets a listener; no field on the activity receives it.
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
    RankActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivSelectArrow = null;
    target.recyclerView = null;

    viewToolbarTitle.setOnClickListener(null);
    viewToolbarTitle = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
  }
}
