/*
 * Carries a user id, device id and command string; the field's default device id is always
 * replaced by the constructor.
 */
package com.syronex.android.bean;

public class DataInfo {
    public String deviceId = "SN011201710048671";
    public String cmd;
    public String uId;

    public DataInfo(String uId, String deviceId, String cmd) {
        this.uId = uId;
        this.deviceId = deviceId;
        this.cmd = cmd;
    }

}
