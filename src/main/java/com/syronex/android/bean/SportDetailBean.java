/*
 * Pairs one sport record with a user record.
 */
package com.syronex.android.bean;

public class SportDetailBean {

    public SportRecordBean record;
    public UserBean user;
}
