/*
 * Links an id to a nested class record and a user record; Serializable.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class ClassInfo implements Serializable {
    public int id;
    public ClassBean xclass;
    public UserBean user;
}
