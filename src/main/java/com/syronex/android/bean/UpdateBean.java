/*
 * Describes an available app version: its number, name, notes, download address and must flag.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    public int versionCode;
    public int must;
    public String version;
    public String downloadUrl;
    public String versionDesc;
}
