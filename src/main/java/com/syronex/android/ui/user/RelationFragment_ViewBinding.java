/*
 * Wires RelationFragment's recyclerView and swipeRefreshLayout fields to views found under the
 * given root, and unbind clears them again.
 */
package com.syronex.android.ui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class RelationFragment_ViewBinding implements Unbinder {
	private RelationFragment target;

	@UiThread
	public RelationFragment_ViewBinding(RelationFragment target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RelationFragment target = this.target;
		// A second unbind throws instead of passing silently, because target is nulled on the
		// first call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Once these fields are null, the delayed spinner callback in RelationFragment finds
		// swipeRefreshLayout null and does nothing.
		target.recyclerView = null;
		target.swipeRefreshLayout = null;
	}
}
