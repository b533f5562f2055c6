/*
 * Abstract base for fragments that set themselves up eagerly in onCreateView: it inflates
 * getLayoutId without attaching it, binds views, registers with EventBus, and runs initData then
 * initView before returning the root. onDestroyView unbinds the views, and onDestroy cancels this
 * fragment's OkGo requests, releases any presenter and unregisters from EventBus. showMessage is
 * empty, so showError shows nothing unless a subclass overrides it.
 */
package com.syronex.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 無懒加载Fragment
 *
 * @param <T>
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    protected T presenter;
    //主活动指针
    public Activity activity;
    //根布局
    public View rootView;
    protected String tag = this.getClass().getSimpleName();
    Unbinder unbinder;

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    public void showError(String message) {
        showMessage(new ErrorMessage(message));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity from attach time for subclasses to use.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // onCreateView runs again when the view is recreated, while registration lasts until
        // onDestroy, so this check prevents a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData(savedInstanceState);
        initView();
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
        // Only view bindings end here; EventBus registration and the presenter last until
        // onDestroy, so a fragment without a view still receives events.
        unbinder.unbind();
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

    /**
     * 爆应用信息提示
     *
     * @param errorMessage
     */
    @Override
    public void showMessage(ErrorMessage errorMessage) {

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
