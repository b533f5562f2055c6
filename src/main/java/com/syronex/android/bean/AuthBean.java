/*
 * Holds one record linking a user id to school, campus, department, personal, enrolment and face
 * fields, plus status, type and timestamps. Serializable, so its nested school must be
 * serializable too, which SchoolBean is.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class AuthBean implements Serializable {

    /**
     * Nested school object alongside the flat schoolCode and schoolName fields; Java serialization
     * of an AuthBean writes it along with the rest.
     */
    public SchoolBean school;
    public int id;
    public String uId;
    public int sId;
    public int campusId;
    public String campus;
    public String schoolCode;
    public String schoolName;
    public int departmentId;
    public String department;
    public String name;
    public String enterYear;
    public int sex;
    public int grade;
    public String image;
    public String face;
    public String faceToken;
    public String desc;
    public String info;
    public int status;
    public int type;
    public String created_at;
    public String updated_at;

    /**
     * Prints every field, quoting strings, so a null string shows as 'null'. The school appears
     * through SchoolBean's inherited Object.toString, class name and hash code, since SchoolBean
     * has no override, or as null.
     */
    @Override
    public String toString() {
        return "AuthBean{" +
                "id=" + id +
                ", uId='" + uId + '\'' +
                ", sId=" + sId +
                ", campusId=" + campusId +
                ", campus='" + campus + '\'' +
                ", school=" + school +
                ", departmentId=" + departmentId +
                ", department='" + department + '\'' +
                ", name='" + name + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", enterYear='" + enterYear + '\'' +
                ", sex=" + sex +
                ", grade=" + grade +
                ", image='" + image + '\'' +
                ", face='" + face + '\'' +
                ", faceToken='" + faceToken + '\'' +
                ", desc='" + desc + '\'' +
                ", info='" + info + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
