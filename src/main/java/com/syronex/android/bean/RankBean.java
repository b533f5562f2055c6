/*
 * Holds one ranking entry: speed, totals for steps, distance, duration and calorie, like counters,
 * and the user record.
 */
package com.syronex.android.bean;

public class RankBean {

    public int id;
    public int sId;
    public String uId;
    public int speed;
    public int totalSteps;
    public int totalDistance;
    public int totalDuration;
    public int totalCalorie;
    public int type;
    public int status;
    public int likeCount;
    public int liked;
    public String created_at;
    public String updated_at;
    public UserBean user;

}
