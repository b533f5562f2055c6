/*
 * Holds one plan record: school, department and campus names, title, semester, cross points stored
 * as one string, and target totals beside current progress. Serializable, with a toString for
 * logging.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class PlanRecord implements Serializable {

    public int id;
    public int pId;
    public String school;
    public String department;
    public String campus;
    public String title;
    public String desc;
    public String semester;
    public String uId;
    /**
     * Kept as a single string; any structure inside it is parsed elsewhere.
     */
    public String crossPoints;
    public int totalDistance;
    public int totalDuration;
    /**
     * Current progress values, paired with totalDistance and totalDuration above.
     */
    public int curDuration;
    public int curDistance;
    public int status;
    public int type;
    public String created_at;
    public String updated_at;

    /**
     * Prints all eighteen fields in declaration order, quoting strings so null ones show as
     * 'null'.
     */
    @Override
    public String toString() {
        return "PlanRecord{" +
                "id=" + id +
                ", pId=" + pId +
                ", school='" + school + '\'' +
                ", department='" + department + '\'' +
                ", campus='" + campus + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", semester='" + semester + '\'' +
                ", uId='" + uId + '\'' +
                ", crossPoints='" + crossPoints + '\'' +
                ", totalDistance=" + totalDistance +
                ", totalDuration=" + totalDuration +
                ", curDuration=" + curDuration +
                ", curDistance=" + curDistance +
                ", status=" + status +
                ", type=" + type +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }

}
