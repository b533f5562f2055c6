/* Stand-in for the AMap SDK (not served): the answer to a live weather search. */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) {
        this.liveResult = liveResult;
    }

    /** Null when the service knows no weather for the city. */
    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
