/*
 * Holds one activity record as plain public fields; implementing Serializable lets a whole
 * instance pass through Java serialization.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class ActivitiyBean implements Serializable {

    public int id;
    public String uId;
    public String title;
    public String desc;
    public String image;
    public String initiator;
    public String startTime;
    public String endTime;
    public int type;
    public int status;
    public String created_at;
    public String updated_at;
}
