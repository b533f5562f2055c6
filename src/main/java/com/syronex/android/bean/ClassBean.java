/*
 * Holds one class record with logo, grade, headmaster and description fields, plus status, type
 * and timestamps, as Serializable public fields.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class ClassBean implements Serializable {

    public int id;
    public int sId;
    public String logo;
    public String name;
    public String grade;
    public String headmaster;
    /**
     * headmasterId and mId are strings, unlike the int id and sId above.
     */
    public String headmasterId;
    public String mId;
    public String desc;
    public int status;
    public int type;
    public String created_at;
    public String updated_at;

    /**
     * Prints all thirteen fields in declaration order; strings are quoted, so null values show as
     * 'null' while ints print as plain numbers.
     */
    @Override
    public String toString() {
        return "ClassBean{" +
                "id=" + id +
                ", sId=" + sId +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", grade='" + grade + '\'' +
                ", headmaster='" + headmaster + '\'' +
                ", headmasterId='" + headmasterId + '\'' +
                ", mId='" + mId + '\'' +
                ", desc='" + desc + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
