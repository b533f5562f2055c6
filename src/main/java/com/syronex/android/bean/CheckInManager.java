/*
 * Pairs check-in statistics with the list of individual check-in records.
 */
package com.syronex.android.bean;

import java.util.List;

/**
 * 签到管理
 */
public class CheckInManager {

    public CheckInStatistics statistics;
    public List<CheckinBean> list;
}
