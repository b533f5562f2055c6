/* Stand-in for the AMap SDK (not served): an Android fix with AMap's error code, location type, city and quality report. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;

    int errorCode;
    int locationType;
    String city;
    AMapLocationQualityReport qualityReport = new AMapLocationQualityReport(0);

    AMapLocation(Location fix) {
        super(fix);
    }

    /** A failed fix: no position, only the error code. */
    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    /** 0 for a good fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCity() {
        return city;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }
}
