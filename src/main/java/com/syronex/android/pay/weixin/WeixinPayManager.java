/*
 * Wraps the WeChat open SDK for app payments through a shared instance that is created on first
 * use. init registers the app ID once. pay then checks that the installed WeChat supports payment,
 * checks the seven required fields of the order JSON, copies them into a PayReq and sends it. The
 * callback passed to pay stays in a field until outside code calls onPayResult with the SDK's
 * result code, which is mapped to success, error or cancel before the callback is dropped. Only
 * one callback is held at a time, so a second pay call replaces the first one's callback.
 */
package com.syronex.android.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinPayManager {
    private static WeixinPayManager instance;

    public static final int ERROR_NOT_INSTALLED = 1;
    public static final int ERROR_PARAMS = 2;
    public static final int ERROR_SEND_FAILED  = 3;

    private IWXAPI api;
    private String orderJson;
    private PayCallback callback;

    /**
     * Only the first call creates the instance; later calls are ignored, even with another appId.
     * Until this runs, getInstance returns null.
     */
    public static void init(Context context, String appId) {
        if (instance == null) {
            instance = new WeixinPayManager(context, appId);
        }
    }

    private boolean isPaySupported() {
        // Requires WeChat to be installed and its supported API level to be at or above a fixed
        // minimum.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001;
    }

    public static WeixinPayManager getInstance() {
        return instance;
    }

    public WeixinPayManager(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
    }

    public IWXAPI getApi() {
        return api;
    }

    public void pay(String orderJson, PayCallback callback) {
        this.orderJson = orderJson;
        this.callback = callback;
        if (!isPaySupported()) {
            if (this.callback != null) {
                this.callback.onError(ERROR_NOT_INSTALLED);
            }
            return;
        }
        PayReq payReq = new PayReq();
        try {
            JSONObject json = new JSONObject(this.orderJson);
            // optString gives an empty value for a missing key, so a missing field fails the same
            // check as a blank one.
            if (TextUtils.isEmpty(json.optString("appid")) ||
                    TextUtils.isEmpty(json.optString("partnerid")) ||
                    TextUtils.isEmpty(json.optString("prepayid")) ||
                    TextUtils.isEmpty(json.optString("package")) ||
                    TextUtils.isEmpty(json.optString("noncestr")) ||
                    TextUtils.isEmpty(json.optString("timestamp")) ||
                    TextUtils.isEmpty(json.optString("sign"))) {
                if (this.callback != null) {
                    Logger.d(orderJson);
                    this.callback.onError(ERROR_PARAMS);
                }
                return;
            }
            payReq.appId = json.optString("appid");
            payReq.partnerId = json.optString("partnerid");
            payReq.prepayId = json.optString("prepayid");
            payReq.packageValue = json.optString("package");
            payReq.nonceStr = json.optString("noncestr");
            payReq.timeStamp = json.optString("timestamp");
            payReq.sign = json.optString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(ERROR_PARAMS);
            }
            return;
        }
        api.sendReq(payReq);
    }

    /**
     * 0 maps to success, -1 to an error and -2 to cancel. Any other code calls nothing, but the
     * callback is still cleared, so a later result cannot fire it again.
     */
    public void onPayResult(int code) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else if (code == -1) {
            Logger.d(code);
            callback.onError(ERROR_SEND_FAILED);
        } else if (code == -2) {
            callback.onCancel();
        }
        callback = null;
    }

    public interface PayCallback {
        void onSuccess();
        void onError(int code);
        void onCancel();
    }
}
