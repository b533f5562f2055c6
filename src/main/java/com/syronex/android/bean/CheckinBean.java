/*
 * Holds one person's check-in entry, with avatar, time and status, as Serializable public fields.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class CheckinBean implements Serializable {

    public String uId;
    public int cId;
    public String name;
    public int sex;
    public String avatar;
    public String checkInTime;
    public int status;

    /**
     * Prints only name, sex, avatar and status; uId, cId and checkInTime are left out of the
     * output.
     */
    @Override
    public String toString() {
        return "CheckinBean{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", avatar='" + avatar + '\'' +
                ", status=" + status +
                '}';
    }
}
