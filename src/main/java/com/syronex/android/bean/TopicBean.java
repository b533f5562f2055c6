/*
 * Holds one topic record: text, image and background fields, numeric type, status and trend codes,
 * timestamps and the author's profile.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {

    public int id;
    public String uId;
    public String gId;
    public String title;
    public String desc;
    public String image;
    public String bg;
    public int type;
    public int status;
    public int trend;
    public String created_at;
    public String updated_at;
    public UserBean user;
}
