/*
 * Binds UserDataActivity's title field and routes taps on both toolbar buttons to onViewClicked,
 * then undoes all of it in unbind. The two button views are kept in fields only so unbind can
 * remove their listeners.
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

public class UserDataActivity_ViewBinding implements Unbinder {
	private UserDataActivity target;

	private View leftButton;
	private View rightButton;

	@UiThread
	public UserDataActivity_ViewBinding(UserDataActivity target) {
		// An activity binds against its window's decor view, so every id is looked up in the whole
		// window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
		this.target = target;

		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
		leftButton = view;
		// DebouncingOnClickListener filters rapid repeated taps before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.toolbarRight, "method 'onViewClicked'");
		rightButton = view;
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
		UserDataActivity target = this.target;
		// Calling unbind twice throws, because target is cleared on the first call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbarTitle = null;
		// Listeners are removed before the references are dropped, so the views no longer hold the
		// activity through the anonymous listeners.
		leftButton.setOnClickListener(null);
		leftButton = null;
		rightButton.setOnClickListener(null);
		rightButton = null;
	}
}
