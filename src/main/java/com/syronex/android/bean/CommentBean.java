/*
 * Holds one comment with its user record, attached image strings, like counters and status as
 * Serializable public fields.
 */
package com.syronex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentBean implements Serializable {

    public int id;
    public String uId;
    public int type;
    public int tId;
    public String content;
    public int heart;
    public int status;
    public String created_at;
    public String updated_at;
    public UserBean user;
    public int likeCount;
    /**
     * Declared as ArrayList, a Serializable type, rather than as List.
     */
    public ArrayList<String> images;
    public int liked;
}
