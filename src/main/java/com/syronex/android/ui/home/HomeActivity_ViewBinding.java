/*
 * Binds HomeActivity's four tab rows and their icon and label views from a root view, and sends
 * clicks on each tab row to target.onViewClicked. The constructors fill the target's fields. The
 * four tab-row references kept here exist only so unbind can detach their click listeners. unbind
 * may run once after construction; a second call throws, because the first clears the target
 * reference.
 */
package com.syronex.android.ui.home;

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

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the binding as already released.
     */
    private HomeActivity target;

    /**
     * The tab rows are kept because they carry click listeners that unbind must remove; the icon
     * and label views carry none and are not kept.
     */
    private View sportTabView;
    private View classTabView;
    private View socialTabView;
    private View userTabView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in the description, if the id is
        // absent from source; the same view is then cast into the target field and kept for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.llTabSport, "field 'llTabSport' and method 'onViewClicked'");
        target.llTabSport = Utils.castView(view, R.id.llTabSport, "field 'llTabSport'", LinearLayout.class);
        sportTabView = view;
        // Each listener captures target through the final parameter, so the tab row holds a
        // reference to the activity until unbind removes it; the debouncing base class filters
        // rapid repeated clicks before onViewClicked is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTabClass, "field 'llTabClass' and method 'onViewClicked'");
        target.llTabClass = Utils.castView(view, R.id.llTabClass, "field 'llTabClass'", LinearLayout.class);
        classTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTabSocial, "field 'llTabSocial' and method 'onViewClicked'");
        target.llTabSocial = Utils.castView(view, R.id.llTabSocial, "field 'llTabSocial'", LinearLayout.class);
        socialTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTabUser, "field 'llTabUser' and method 'onViewClicked'");
        target.llTabUser = Utils.castView(view, R.id.llTabUser, "field 'llTabUser'", LinearLayout.class);
        userTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views only need a field assignment, so the lookup and the cast happen in one call,
        // which throws on a missing id or a wrong type.
        target.ivTabSport = Utils.findRequiredViewAsType(source, R.id.ivTabSport, "field 'ivTabSport'", ImageView.class);
        target.tvTabSport = Utils.findRequiredViewAsType(source, R.id.tvTabSport, "field 'tvTabSport'", TextView.class);
        target.ivTabClass = Utils.findRequiredViewAsType(source, R.id.ivTabClass, "field 'ivTabClass'", ImageView.class);
        target.tvTabClass = Utils.findRequiredViewAsType(source, R.id.tvTabClass, "field 'tvTabClass'", TextView.class);
        target.ivTabSocial = Utils.findRequiredViewAsType(source, R.id.ivTabSocial, "field 'ivTabSocial'", ImageView.class);
        target.tvTabSocial = Utils.findRequiredViewAsType(source, R.id.tvTabSocial, "field 'tvTabSocial'", TextView.class);
        target.ivTabUser = Utils.findRequiredViewAsType(source, R.id.ivTabUser, "field 'ivTabUser'", ImageView.class);
        target.tvTabUser = Utils.findRequiredViewAsType(source, R.id.tvTabUser, "field 'tvTabUser'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Guard against a double unbind: the first call nulls this.target, so any later call fails
        // here instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping the views alive after the bindings
        // are released.
        target.llTabSport = null;
        target.llTabClass = null;
        target.llTabSocial = null;
        target.llTabUser = null;
        target.ivTabSport = null;
        target.tvTabSport = null;
        target.ivTabClass = null;
        target.tvTabClass = null;
        target.ivTabSocial = null;
        target.tvTabSocial = null;
        target.ivTabUser = null;
        target.tvTabUser = null;

        // Removing each listener breaks the view-to-activity link that the captured target
        // creates; nulling the field afterwards drops this binding's own hold on the view.
        sportTabView.setOnClickListener(null);
        sportTabView = null;
        classTabView.setOnClickListener(null);
        classTabView = null;
        socialTabView.setOnClickListener(null);
        socialTabView = null;
        userTabView.setOnClickListener(null);
        userTabView = null;
    }
}
