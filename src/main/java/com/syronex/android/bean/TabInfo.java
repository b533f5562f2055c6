/*
 * Holds a tab title, type and unread count; the constructor takes title, type, then unRead.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class TabInfo implements Serializable {
    public TabInfo(String title, int type,int unRead) {
        this.title = title;
        this.unRead = unRead;
        this.type = type;
    }
    public String title;
    public int unRead;
    public int type;

}
