package com.syronex.base.bean;

/**
 * The fields every server reply carries: code 200 means success, message explains the rest.
 */
public class BaseModel {
    public int code;
    public String message;
}
