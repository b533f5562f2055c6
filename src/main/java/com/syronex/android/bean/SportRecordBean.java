/*
 * Holds one sport record: distance, duration, calorie, steps and averages as ints, while altitude,
 * points, crossKmPoints and crossPlanPoints are single strings. Start and end times are strings
 * too.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class SportRecordBean implements Serializable {

    public int id;
    public String uId;
    public int pId;
    public int type;
    public int distance;
    public int duration;
    public int calorie;
    public int steps;
    public int feel;
    public int averageSpeed;
    public int averagePace;
    public int status;
    public String altitude;
    public String points;
    public String crossKmPoints;
    public String crossPlanPoints;
    public String region;
    public String stepContent;
    public String polylineSnapshot;
    public String title;
    public String timezone;
    public String rawDataURL;
    public String startTime;
    public String endTime;
    public String created_at;
    public String updated_at;
}
