/*
 * Pairs an int icon and type with a distance kept as a string, all set by the single constructor.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class SportDataBean implements Serializable {

    public int icon;
    public int type;
    public String distance;

    public SportDataBean(int icon, int type, String distance) {
        this.icon = icon;
        this.type = type;
        this.distance = distance;
    }
}
