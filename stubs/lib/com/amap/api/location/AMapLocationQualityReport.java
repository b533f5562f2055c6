/* Stand-in for the AMap SDK (not served): quality of a fix, here the number of satellites it used. */
package com.amap.api.location;

public class AMapLocationQualityReport {
    private final int gpsSatellites;

    AMapLocationQualityReport(int gpsSatellites) {
        this.gpsSatellites = gpsSatellites;
    }

    public int getGPSSatellites() {
        return gpsSatellites;
    }
}
