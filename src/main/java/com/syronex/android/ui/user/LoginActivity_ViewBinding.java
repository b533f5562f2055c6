/*
 * Binds LoginActivity's views and clicks. The constructor finds each required id under the source
 * view and stores the typed views in the activity's fields. It also attaches a
 * DebouncingOnClickListener to each clickable view that forwards the click to onViewClicked. The
 * eleven clickable views are kept in this object's own fields so unbind can detach their
 * listeners. unbind works once: it clears the target reference, nulls the activity's injected
 * fields, then removes each listener and drops the stored view.
 */
package com.syronex.android.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how a repeated unbind is
     * detected.
     */
    private LoginActivity target;

    private View authLoginView;
    private View sendCodeView;
    private View mobileLoginView;
    private View pswEyeView;
    private View registerView;
    private View closeView;
    private View forgetView;
    private View loginView;
    private View qqLoginView;
    private View wbLoginView;
    private View wxLoginView;

    /**
     * Looks up every id from the window's decor view, so the activity's content view has to be set
     * before this runs.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is absent, naming the field or
     * method in the message. A layout missing one of these ids therefore fails here rather than on
     * first use.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.llUserPassword = Utils.findRequiredViewAsType(source, R.id.llUserPassword, "field 'llUserPassword'", LinearLayout.class);
        target.llUserAuth = Utils.findRequiredViewAsType(source, R.id.llUserAuth, "field 'llUserAuth'", LinearLayout.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
        target.edtUserAuth = Utils.findRequiredViewAsType(source, R.id.edtUserAuth, "field 'edtUserAuth'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
        // The same local holds each clickable view in turn. The four that are also activity fields
        // are cast with castView after the lookup, and the rest only get a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tvAuthLogin, "field 'tvAuthLogin' and method 'onViewClicked'");
        target.tvAuthLogin = Utils.castView(view, R.id.tvAuthLogin, "field 'tvAuthLogin'", TextView.class);
        authLoginView = view;
        // The debouncing listener ignores a click that comes before it has re-enabled itself. A
        // fast double tap on tvLogin, for example, runs submitLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'tvSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMobileLogin, "field 'tvMobileLogin' and method 'onViewClicked'");
        target.tvMobileLogin = Utils.castView(view, R.id.tvMobileLogin, "field 'tvMobileLogin'", TextView.class);
        mobileLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPswEye, "field 'ivPswEye' and method 'onViewClicked'");
        target.ivPswEye = Utils.castView(view, R.id.ivPswEye, "field 'ivPswEye'", ImageView.class);
        pswEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // tvRegister and the views after it have no field in the activity. They only get the
        // listener, and the view is kept here so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvForget, "method 'onViewClicked'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onViewClicked'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivLoginQQ, "method 'onViewClicked'");
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivLoginWB, "method 'onViewClicked'");
        wbLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivLoginWX, "method 'onViewClicked'");
        wxLoginView = view;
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
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are, so the check above catches any repeat
        // call.
        this.target = null;

        // Releases the activity's references to the views it was given in the constructor.
        target.llUserPassword = null;
        target.llUserAuth = null;
        target.llCode = null;
        target.edtUserAuth = null;
        target.edtPassword = null;
        target.edtCode = null;
        target.tvAuthLogin = null;
        target.tvSendCode = null;
        target.tvMobileLogin = null;
        target.ivPswEye = null;

        // Each listener is removed before its stored view is dropped, so no view keeps a listener
        // that points back at the activity.
        authLoginView.setOnClickListener(null);
        authLoginView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        mobileLoginView.setOnClickListener(null);
        mobileLoginView = null;
        pswEyeView.setOnClickListener(null);
        pswEyeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        wbLoginView.setOnClickListener(null);
        wbLoginView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
    }
}
