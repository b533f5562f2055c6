/*
 * Holds one message with title, body, image and status, plus user and sendUser records; sId is a
 * string here.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    public int id;
    public String uId;
    public int type;
    public String sId;
    public int action;
    public String title;
    public String desc;
    public String message;
    public String image;
    public int status;
    public String created_at;
    public String updated_at;
    public UserBean user;
    public UserBean sendUser;
}
