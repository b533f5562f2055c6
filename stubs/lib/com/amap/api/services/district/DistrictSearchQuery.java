/* Stand-in for the AMap SDK (not served): what a district search looks for. */
package com.amap.api.services.district;

public class DistrictSearchQuery {
    public void setKeywords(String keywords) {
    }

    public void setShowBoundary(boolean showBoundary) {
    }
}
