/*
 * Holds a user's height, weight and one bodyMenu on/off setting.
 */
package com.syronex.android.bean;

public class UserConfig {

    public int height;
    public int weight;
    public boolean bodyMenu;

}
