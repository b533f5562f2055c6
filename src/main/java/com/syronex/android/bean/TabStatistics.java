/*
 * Holds unread counts for system, comment and relation messages plus a total.
 */
package com.syronex.android.bean;

public class TabStatistics {
    public int systemUnread;
    public int commentUnread;
    public int relationUnread;
    public int totalUnread;
}
