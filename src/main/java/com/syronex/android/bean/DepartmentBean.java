/*
 * Holds one department record with its nested school; Serializable, which SchoolBean also is.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class DepartmentBean implements Serializable {

    public int id;
    public int sId;
    public SchoolBean school;
    public String name;
    public int status;
    public int type;
    public String created_at;
    public String updated_at;

}
