/*
 * Holds one row of a user's exercise totals (duration, calories, distance and steps) with speed,
 * count, status and type codes, two ids and timestamps. Being Serializable, it can go through Java
 * serialization as a whole.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class UserStaistics implements Serializable {

    public int id;

    public int totalDuration;
    public int totalCalorie;
    public int totalDistance;
    public int totalSteps;
    public int speed;
    public int count;
    public int status;
    public int type;
    public int sId;

    public String uId;  // 用户 id
    public String created_at;
    public String updated_at;

    @Override
    public String toString() {
        // Lists every field, with the ids first and the timestamps last. String fields are wrapped
        // in quotes, so a null prints as 'null' inside them.
        return "UserStaistics{" +
                "id=" + id +
                ", uId='" + uId + '\'' +
                ", sId=" + sId +
                ", totalDuration=" + totalDuration +
                ", totalCalorie=" + totalCalorie +
                ", totalDistance=" + totalDistance +
                ", totalSteps=" + totalSteps +
                ", speed=" + speed +
                ", count=" + count +
                ", status=" + status +
                ", type=" + type +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
