/*
 * Stores one track point with a name and coordinates rounded to six decimals.
 */
package com.syronex.android.bean;

import com.syronex.android.util.AppUtils;

/**
 * 跑步轨迹点信息bean
 */

public class CrossLatLng {
    public int index; //跑步点索引
    public int passed; //是否已经过
    public String name; //规划路线点名称
    public double latitude;  //纬度
    public double longitude; //经度

    /**
     * Sets only coordinates and name; index and passed stay 0 until assigned after construction.
     */
    public CrossLatLng(double latitude, double longitude, String name) {
        this.latitude = AppUtils.roundDoubleSixDecimals(latitude); //保留6位小数
        this.longitude = AppUtils.roundDoubleSixDecimals(longitude); //保留6位小数
        this.name = name;
    }
}
