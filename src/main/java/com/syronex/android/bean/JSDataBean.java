/*
 * Wraps a code, message, user record and nested data holding a sign string and a long timestamp.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class JSDataBean implements Serializable {

    public int code;
    public String message;
    public JsDataInfo data;
    public UserBean user;

    public static class JsDataInfo implements Serializable {

        public String sign;
        public long timestamp;
    }
}
