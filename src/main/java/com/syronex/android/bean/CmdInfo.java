/*
 * Carries a numeric code, an action name and a data string, all set together by the single
 * constructor.
 */
package com.syronex.android.bean;

public class CmdInfo {

    /**
     * 业务指令码
     */
    public int code;

    /**
     * 对应的API指令方法
     */
    public String action;

    /**
     * 附带的数据
     */
    public String data;

    public CmdInfo(int code, String action, String data) {
        this.data = data;
        this.code = code;
        this.action = action;
    }
}
