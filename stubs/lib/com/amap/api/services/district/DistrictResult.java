/* Stand-in for the AMap SDK (not served): the districts a district search found, with its outcome code. */
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class DistrictResult {
    private final AMapException outcome;
    private final List<Object> districts = new ArrayList<>();

    DistrictResult(AMapException outcome) {
        this.outcome = outcome;
    }

    public AMapException getAMapException() {
        return outcome;
    }

    public List<Object> getDistrict() {
        return districts;
    }
}
