/*
 * Holds a code, text, title, an int show value and a raw JsonElement model.
 */
package com.syronex.android.bean;

import com.google.gson.JsonElement;

public class PushModel<T> {

    public int code;
    public String text;
    public String title;
    public int show;
    public JsonElement model;
}
