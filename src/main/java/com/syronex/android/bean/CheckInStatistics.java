/*
 * Holds three int check-in counts; Serializable lets it pass whole.
 */
package com.syronex.android.bean;

import java.io.Serializable;

/**
 * 签到统计
 */
public class CheckInStatistics implements Serializable {
    public int checkInCount;
    public int manCount;
    public int total;
}
