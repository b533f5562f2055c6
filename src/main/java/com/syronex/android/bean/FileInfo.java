/*
 * Holds a file name with an associated token; Serializable.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class FileInfo implements Serializable{

    public String name;
    public String token;
}
