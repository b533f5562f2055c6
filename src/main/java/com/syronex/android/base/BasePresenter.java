/*
 * Abstract presenter holding the context and view given at construction; subclasses implement
 * release, which the base activity and fragments call when destroyed.
 */
package com.syronex.android.base;

import android.content.Context;

/**
 * 基类 presenter
 *
 * @param <T>
 */

public abstract class BasePresenter<T extends BaseView> {
    protected Context context;
    protected T view;

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 解绑对象，防止内存泄露
     */
    public abstract void release();


}
