package com.syronex.android.util;

import com.lzy.okgo.model.Response;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.BaseModel;

/**
 * Hands a reply with code 200 to onModelSuccess; a reply with another code, or a failed request,
 * goes to onBadResponse.
 */
public abstract class JsonCallback2<T> extends JsonCallback<T> {

    public abstract void onModelSuccess(T model);

    public abstract void onBadResponse(BadModel model);

    @Override
    public void onSuccess(Response<T> response) {
        T body = response.body();
        if (body instanceof BaseModel && ((BaseModel) body).code != 200) {
            onBadResponse(AppUtils.toBadModel((BaseModel) body));
        } else {
            onModelSuccess(body);
        }
    }

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        onBadResponse(new BadModel(-1, exception == null ? "网络异常" : exception.getMessage()));
    }
}
