/*
 * Pairs a user profile with that user's summed distance, count and speed statistics.
 */
package com.syronex.android.bean;

public class UserInfo {

    public Statistics statistics;
    public UserBean user;

    public static class Statistics {

        public int totalDistance;
        public int count;
        public int speed;
    }
}
