/*
 * Holds one curriculum entry: weekday, start and end minutes, check-in window and check-in
 * location fields, plus the linked check-in record. Serializable, which CheckinBean also is, so
 * the nested record serializes with it.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class CurriculmBean implements Serializable {

    public int id;
    public int cId;
    public String name;
    public String desc;
    public int week;
    public int startMinute;
    public int endMinute;
    public int status;
    public int type;
    public String created_at;
    public String updated_at;

    //课程签到设置经纬度
    public double longitude;
    public double latitude;
    /**
     * The check-in window is kept both as int fields and as long time fields; nothing here keeps
     * them consistent.
     */
    public int checkInStart;
    public long checkInStartTime;
    public int checkInEnd;

    /**
     * checkInTimeS is a long while checkInTime is a string; each is set independently.
     */
    public long checkInTimeS;
    public String checkInTime;
    public long checkInEndTime;
    public int distance;

    /**
     * Nested check-in; toString below shows it through CheckinBean.toString, so only its name,
     * sex, avatar and status appear, or null.
     */
    public CheckinBean checkIn;

    /**
     * Prints all twenty-one fields in declaration order, quoting strings and printing numbers as
     * plain values.
     */
    @Override
    public String toString() {
        return "CurriculmBean{" +
                "id=" + id +
                ", cId=" + cId +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", week=" + week +
                ", startMinute=" + startMinute +
                ", endMinute=" + endMinute +
                ", status=" + status +
                ", type=" + type +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", checkInStart=" + checkInStart +
                ", checkInStartTime=" + checkInStartTime +
                ", checkInEnd=" + checkInEnd +
                ", checkInTimeS=" + checkInTimeS +
                ", checkInTime='" + checkInTime + '\'' +
                ", checkInEndTime=" + checkInEndTime +
                ", distance=" + distance +
                ", checkIn=" + checkIn +
                '}';
    }
}
