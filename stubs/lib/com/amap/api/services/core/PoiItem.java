/* Stand-in for the AMap SDK (not served): a found place; the stand-in PoiSearch finds none, so none is ever filled. */
package com.amap.api.services.core;

public class PoiItem {
    private String title;
    private String cityCode;
    private String cityName;
    private LatLonPoint enter;
    private LatLonPoint exit;

    public String getTitle() {
        return title;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getEnter() {
        return enter;
    }

    public LatLonPoint getExit() {
        return exit;
    }
}
