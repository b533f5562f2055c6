/*
 * Holds a code and message, leaving data as an unparsed Gson JsonElement.
 */
package com.syronex.android.bean;

import com.google.gson.JsonElement;

public class DeviceResponseBean {

    public int code;
    public String message;
    public JsonElement data;
}
