package com.syronex.base.bean;

/**
 * A failed request: the server's error code and message, or -1 and the network error.
 */
public class BadModel {
    public int code;
    public String message;

    public BadModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "BadModel{code=" + code + ", message='" + message + "'}";
    }
}
