/*
 * Holds payment parameters in two naming styles: snake_case reply fields and camelCase fields with
 * package, signType and paySign.
 */
package com.syronex.android.bean;

import com.google.gson.annotations.SerializedName;

public class PayModel {

    public String return_code;
    public String return_msg;
    public String appid;
    public String mch_id;
    public String nonce_str;
    public String sign;
    public String result_code;
    public String trade_type;

    public String appId;
    public String partnerid;
    public String prepayid;
    public String nonceStr;
    public String timestamp;

    /**
     * package is a Java keyword, so the field is named packageX and Gson maps the JSON key package
     * onto it.
     */
    @SerializedName("package")
    public String packageX;
    public String signType;
    public String paySign;

}
