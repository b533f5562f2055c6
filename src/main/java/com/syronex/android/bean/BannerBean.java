/*
 * Holds one banner record with image, action and ext strings, plus status, type and timestamps as
 * plain fields.
 */
package com.syronex.android.bean;

public class BannerBean {

    public int id;
    public String title;
    public String image;
    public String desc;
    public String action;
    public String ext;
    public int status;
    public int type;
    public String created_at;
    public String updated_at;

    /**
     * Prints all ten fields in declaration order; string fields are wrapped in single quotes, so a
     * missing title prints as title='null'.
     */
    @Override
    public String toString() {
        return "BannerBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", desc='" + desc + '\'' +
                ", action='" + action + '\'' +
                ", ext='" + ext + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
