/*
 * Connects MyMedalActivity's annotated view fields and its click handler to the views of a layout.
 * The constructor finds each id in the given root, casts the view to the field's type and stores
 * it, and sets debouncing click listeners on the three click targets. Every lookup is required, so
 * a layout that lacks any of the eight ids fails here instead of leaving a null field. unbind
 * clears the fields and listeners and may be called only once.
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
import com.syronex.android.views.NiceImageView;

public class MyMedalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null also marks the bindings as already cleared.
     */
    private MyMedalActivity target;
    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View toolbarLeftView;
    private View getMedalView;
    private View medalInfoView;

    @UiThread
    public MyMedalActivity_ViewBinding(MyMedalActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMedalActivity_ViewBinding(final MyMedalActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbarLeft, "field 'toolbarLeft' and method 'onViewClicked'");
        target.toolbarLeft = Utils.castView(view, R.id.toolbarLeft, "field 'toolbarLeft'", ImageView.class);
        toolbarLeftView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until its reset
        // has been posted to the main thread, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use the combined find-and-cast helper and need no saved
        // reference.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbarRight, "field 'toolbarRight'", ImageView.class);
        target.rivUserAvatar = Utils.findRequiredViewAsType(source, R.id.rivUserAvatar, "field 'rivUserAvatar'", NiceImageView.class);
        target.rivUserSex = Utils.findRequiredViewAsType(source, R.id.rivUserSex, "field 'rivUserSex'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvGetMedal, "field 'tvGetMedal' and method 'onViewClicked'");
        target.tvGetMedal = Utils.castView(view, R.id.tvGetMedal, "field 'tvGetMedal'", TextView.class);
        getMedalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMedalInfo, "field 'tvMedalInfo' and method 'onViewClicked'");
        target.tvMedalInfo = Utils.castView(view, R.id.tvMedalInfo, "field 'tvMedalInfo'", TextView.class);
        medalInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyMedalActivity target = this.target;
        // A second call throws, because target was cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLeft = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.rivUserAvatar = null;
        target.rivUserSex = null;
        target.tvGetMedal = null;
        target.tvMedalInfo = null;
        target.recyclerView = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // hold it after unbinding.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        getMedalView.setOnClickListener(null);
        getMedalView = null;
        medalInfoView.setOnClickListener(null);
        medalInfoView = null;
    }
}
