/*
 * Records one per-kilometre entry of a run: index, speed, durations, distance and a coordinate
 * rounded to six decimals.
 */
package com.syronex.android.bean;

import com.amap.api.maps.model.LatLng;
import com.syronex.android.util.AppUtils;

/**
 * 每公里耗时信息bean
 */

public class CrossKmPointBean {
    public int distanceIndex;    //公里序号
    public int speed;    //速度
    public int duration;
    public int useTime;    //耗时
    public int distance; //距离

    public double latitude;  //纬度
    public double longitude; //经度

    /**
     * Copies the ints unchanged and keeps only the two coordinates of latLng, each passed through
     * AppUtils.roundDoubleSixDecimals; a null latLng throws NullPointerException here.
     */
    public CrossKmPointBean(int distanceIndex, int speed, int duration, int useTime, int distance, LatLng latLng) {
        this.distanceIndex = distanceIndex;
        this.speed = speed;
        this.duration = duration;
        this.useTime = useTime;
        this.distance = distance;
        this.latitude = AppUtils.roundDoubleSixDecimals(latLng.latitude);  //保留6位小数
        this.longitude = AppUtils.roundDoubleSixDecimals(latLng.longitude);  //保留6位小数
    }
}
