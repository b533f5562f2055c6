/*
 * Binds SportRecordMapTestActivity's three view fields by id in the constructor and clears them in
 * unbind. No click handlers are set.
 */
package com.syronex.android.ui.sport;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.RecordPathView;

public class SportRecordMapTestActivity_ViewBinding implements Unbinder {
  private SportRecordMapTestActivity target;

  @UiThread
  public SportRecordMapTestActivity_ViewBinding(SportRecordMapTestActivity target) {
    // Looks views up from the window's decor view, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportRecordMapTestActivity_ViewBinding(SportRecordMapTestActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
    target.recordPathView = Utils.findRequiredViewAsType(source, R.id.recordPathView, "field 'recordPathView'", RecordPathView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportRecordMapTestActivity target = this.target;
    // unbind works once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapLayout = null;
    target.recordPathView = null;
    target.recyclerView = null;
  }
}
