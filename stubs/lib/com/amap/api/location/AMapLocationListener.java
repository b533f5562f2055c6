/* Stand-in for the AMap SDK (not served): receives each fix (or failure) from AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
