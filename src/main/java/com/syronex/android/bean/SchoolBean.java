/*
 * Holds one school's profile, contact and location fields as Serializable public fields; longitude
 * and latitude are floats here, whereas CurriculmBean uses doubles.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class SchoolBean implements Serializable {

    public int id;
    public String name;
    public String logo;
    public String email;
    public String app;
    public String phone;
    public String category;
    public String level;
    public String address;
    public String link;
    public String city;
    public String desc;
    public int status;
    public int type;
    public String created_at;
    public String updated_at;
    public float longitude;
    public float latitude;
    public String department;
}
