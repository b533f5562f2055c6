/*
 * Abstract base for the app's activities that wraps shared setup and teardown around a subclass's
 * layout, data and view hooks. onCreate runs preOnCreate, applies the chosen language, inflates
 * getLayoutId, registers with EventBus and a network-change receiver, binds views, styles the
 * status bar, then calls initData and initView. onDestroy undoes those registrations and releases
 * the presenter. Loading dialogs, errors and toasts share one dialog field and one Toast, with
 * messages marshalled onto the UI thread, and screen scaling is set through the AutoSize
 * CustomAdapt callbacks.
 */
package com.syronex.android.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.syronex.android.R;
import com.syronex.android.receiver.NetworkConnectChangedReceiver;
import com.syronex.android.util.AppUtils;
import com.syronex.android.views.LoadingDialog;
import com.syronex.base.bean.BadModel;
import com.umeng.analytics.MobclickAgent;

import common.util.log.Logger;

import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView, CustomAdapt {
    public ImmersionBar immersionBar;
    public Activity activity;
    /**
     * Set by subclasses; onDestroy calls release on it only when it is non-null.
     */
    public T presenter;
    /**
     * Simple name of the runtime subclass, so log lines and analytics page names identify the
     * concrete screen.
     */
    protected String tag = this.getClass().getSimpleName();
    /*振动模式*/
    public long[] vibratePattern = new long[]{500, 2000, 500, 2000};
    public Vibrator vibrator;
    Toast toast;
    Dialog loadingDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    NetworkConnectChangedReceiver networkReceiver = new NetworkConnectChangedReceiver();

    /**
     * Rewrites the Resources configuration with a locale built from AppUtils.getLanguage() and an
     * empty country, so strings resolved afterwards use that language; it reads the activity
     * field, which onCreate must set first.
     */
    public void setLocale() {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(AppUtils.getLanguage(), "");
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Reuses the dialog if one exists; otherwise builds a LoadingDialog from dialog_loading,
     * centered at wrap-content size, and starts its frame animation before showing it. Because
     * hideLoading nulls the field, each show after a hide builds a fresh dialog.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            Logger.log("=============开始弹窗");
            loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            // 指定布局
            loadingDialog.setContentView(R.layout.dialog_loading);
            // 指定窗体大小
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //指定窗体位置
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
            ImageView ivLoading = loadingDialog.findViewById(R.id.ivLoading);
            ivLoading.setImageResource(R.drawable.anim_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
            animationDrawable.start();
            loadingDialog.show();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 网络请求失败
     *
     * @param badModel
     */
    public void handleError(final BadModel badModel) {
        hideLoading();
        Logger.log(badModel.toString());
        showError(badModel.message);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hook for subclasses that runs before the framework's own creation in super.onCreate.
        preOnCreate();
        super.onCreate(savedInstanceState);
        // Assigned before setLocale and the init hooks, which all read this field.
        this.activity = this;
        this.vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        BaseApp.addActivity(this);
        // Applied before setContentView, so the inflated layout resolves strings in the chosen
        // language.
        setLocale();
        setContentView(getLayoutId());
        // EventBus throws when an object that is already registered registers again, so a subclass
        // that registered earlier does not break this step.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        // Binding must follow setContentView, because it looks up views in the inflated layout.
        ButterKnife.bind(this);
        this.immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.grey_800).statusBarDarkFont(false).fitsSystemWindows(true).init();
        // initData runs before initView, so views can be filled from data prepared here.
        initData(savedInstanceState);
        initView();
        Log.i(tag, "onCreate");
    }

    protected void preOnCreate() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Cancels pending OkGo requests that were tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
        if (this.presenter != null) {
            this.presenter.release();
        }
        Log.i(tag, "onDestroy");
        BaseApp.removeActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(tag, "onRestart");
    }


    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd(tag); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(activity);
        Log.i(tag, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag); //统计页面
        MobclickAgent.onResume(activity);      //统计时长
        Log.i(tag, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(tag, "onStart");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(tag, "onStop");
    }


    public void onPostInit() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Dismisses the dialog and drops it; a null field means nothing is showing, so repeated calls
     * do nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Always hides the loading dialog before sending the text through showMessage.
     */
    public void showError(String message) {
        hideLoading();
        showMessage(new ErrorMessage(message));
    }

    /**
     * 爆应用信息提示
     *
     * @param errorMessage
     */
    @Override
    public void showMessage(final ErrorMessage errorMessage) {
        // Posting to the UI thread lets callers on worker threads, such as network callbacks,
        // report errors, since showToast touches views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(activity, errorMessage.message);
            }
        });
    }

    /**
     * Keeps one Toast and reuses it, but inflates a new toast_view on every call, stretched to
     * full width at def_height and pinned to the top; a null or empty tip shows blank text.
     */
    public void showToast(Context context, String tip) {
        if (toast == null) {
            toast = new Toast(context);
        }
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.toast_view, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.def_height)
        ));
        TextView tv = view.findViewById(R.id.tvToastText);
        if (TextUtils.isEmpty(tip)) {
            tv.setText("");
        } else {
            tv.setText(tip);
        }
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * 此处编写逻辑
     *
     * @param event
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
    }

    /**
     * 单位换算
     *
     * @return
     */
    @Override
    public float getSizeInDp() {
        // isBaseOnWidth returns false, so AutoSize scales this screen by height; returning 0 here
        // gives no per-screen design size.
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
