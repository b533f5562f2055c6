/*
 * Connects QrcodeActivity's view fields and its click handler to the inflated layout, and
 * disconnects them again. The constructor finds each required id under source and casts it into
 * the matching target field. For toolbarLeft and ivQrCode it also keeps the view and installs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind nulls every field and listener
 * that was set, and it may run only once.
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

public class QrcodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private QrcodeActivity target;

    /**
     * Held only so unbind can remove the click listeners installed on these views.
     */
    private View toolbarLeftView;
    private View ivQrCodeView;

    @UiThread
    public QrcodeActivity_ViewBinding(QrcodeActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrcodeActivity_ViewBinding(final QrcodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description in its message if the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.toolbarLeft, "field 'toolbarLeft' and method 'onViewClicked'");
        target.toolbarLeft = Utils.castView(view, R.id.toolbarLeft, "field 'toolbarLeft'", ImageView.class);
        toolbarLeftView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbarRight, "field 'toolbarRight'", ImageView.class);
        target.rivUserAvatar = Utils.findRequiredViewAsType(source, R.id.rivUserAvatar, "field 'rivUserAvatar'", NiceImageView.class);
        target.rivUserSex = Utils.findRequiredViewAsType(source, R.id.rivUserSex, "field 'rivUserSex'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivQrCode, "field 'ivQrCode' and method 'onViewClicked'");
        target.ivQrCode = Utils.castView(view, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
        ivQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrcodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbarLeft = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.rivUserAvatar = null;
        target.rivUserSex = null;
        target.tvNickname = null;
        target.tvSign = null;
        target.ivQrCode = null;
        target.recyclerView = null;

        // Removing the listeners drops their references to target along with the view references.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        ivQrCodeView.setOnClickListener(null);
        ivQrCodeView = null;
    }
}
