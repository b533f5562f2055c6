/*
 * Holds one article record, including heart and comment counters, as plain public fields;
 * Serializable lets an instance travel whole.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {

    public int id;
    public String uId;
    public String title;
    public String subTitle;
    public String content;
    public String image;
    public String link;
    public int type;
    public int status;
    public String created_at;
    public String updated_at;
    public String displayTime;
    public int heart;
    public int comment;
}
