/* Stand-in for the AMap SDK (not served): which city's weather to search for. */
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    /** Live weather (AMap also has 2, the forecast, which the stand-in does not serve). */
    public static final int WEATHER_TYPE_LIVE = 1;

    final String city;

    /** Only live searches are served, so the type is not kept. */
    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }
}
