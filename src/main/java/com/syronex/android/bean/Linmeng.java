/*
 * Holds a summary of one session as step, speed, distance, calorie, pause and timing fields, with
 * a list of sampled points. Distances and speeds are doubles; step counts and time lengths are
 * ints.
 */
package com.syronex.android.bean;

import java.util.List;

/**
 * 手环返回消息体
 */

public class Linmeng {

    public double avgFFootPer;
    public int avgPressure;
    public int calories;
    public double phoneSensorStepLength;
    public int version;
    public int proModeStartTime;
    public int bleConnectedStatus;
    public double stepLength;
    public String mobileMessage;
    public int allPauseSteps;
    public double maxSpeed;
    public int totalSteps;
    public double minSpeed;
    public double dis;
    public int allPauseTimeLong;
    public int allTimeLong;
    public int avgStepPace;
    public int avgSLRT;
    public List<ListBean> list;

    /**
     * One sampled point: coordinates, speed, amplitude, distance and phone sensor steps, with a
     * long time value.
     */
    public static class ListBean {

        public double latitude;
        public double speed;
        public double amplitude;
        public double distance;
        public double longitude;
        public int phoneSensorSteps;
        public long time;
    }
}
