package com.syronex.android.util;

import com.amap.api.location.AMapLocation;

import common.util.log.Logger;

/**
 * Writes each location fix the run receives to the log: a failure by its error code, a fix by its
 * position, accuracy, source and satellites.
 */
public class LocationLogger {

    public static void log(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            Logger.d("定位失败 错误码 " + location.getErrorCode());
            return;
        }
        Logger.d("定位 " + location.getLatitude() + "," + location.getLongitude()
                + " 精度 " + location.getAccuracy() + "米 海拔 " + location.getAltitude()
                + " 类型 " + location.getLocationType()
                + " 卫星 " + location.getLocationQualityReport().getGPSSatellites());
    }
}
