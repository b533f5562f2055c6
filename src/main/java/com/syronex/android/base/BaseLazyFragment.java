/*
 * Abstract base for fragments that defer loading until the user can see them. onCreateView
 * inflates and binds the layout, registers with EventBus and marks the view as created.
 * onViewCreated then runs initData and calls lazyLoad at once if the user-visible hint is set.
 * Otherwise setUserVisibleHint calls lazyLoad later, when the fragment becomes visible while its
 * view exists and isLazyLoaded is still false. Teardown matches the eager base fragment, and
 * showMessage posts toasts to the UI thread through the host activity.
 */
package com.syronex.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.syronex.android.R;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 懒加载Fragment
 *
 * @param <T>
 */
public abstract class BaseLazyFragment<T extends BasePresenter> extends Fragment implements BaseView {
    protected T presenter;
    //主活动指针
    public Activity activity;
    //根布局
    public View rootView;
    protected String tag = this.getClass().getSimpleName();
    Unbinder unbinder;
    /**
     * 是否懒加载过
     */
    public boolean isLazyLoaded = false;
    /**
     * True from onCreateView until onDestroyView, so setUserVisibleHint never loads into a view
     * that does not exist, as when the hint arrives before the view is created.
     */
    protected boolean isViewCreated;
    Toast toast;

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void lazyLoad();

    public void showError(String message) {
        showMessage(new ErrorMessage(message));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host from getActivity rather than from the context argument.
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(tag, "onDestroy");
        OkGo.getInstance().cancelTag(this);
        if (this.presenter != null) {
            this.presenter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // After the reset, a later visibility change waits for the next onCreateView before
        // loading.
        this.isViewCreated = false;
    }

    protected abstract int getLayoutId();

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "onResume");
        MobclickAgent.onPageStart(tag);
    }


    @Override
    public void onViewCreated(View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here, before any lazyLoad, whichever path starts the load.
        initData(savedInstanceState);
        // Handles a fragment that is already visible when its view is built; a
        // setUserVisibleHint(true) that came while isViewCreated was false did not load.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //isViewCreated条件是为了保证isVisibleToUser由false转为true的时候fragment是已经初始化过了的
        //调用lazyLoad方法去进行懒加载数据
        if (isVisibleToUser && !isLazyLoaded && isViewCreated) {
            lazyLoad();
        }
    }

    /**
     * 爆应用信息提示
     *
     * @param errorMessage
     */
    @Override
    public void showMessage(final ErrorMessage errorMessage) {
        // Uses the activity saved in onAttach, so the fragment must be attached; posting lets
        // callers on worker threads report errors.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(activity, errorMessage.message);
            }
        });
    }

    /**
     * Same toast logic as the activity: one reused Toast, a fresh full-width view at the top on
     * each call, and blank text for an empty tip.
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
}
