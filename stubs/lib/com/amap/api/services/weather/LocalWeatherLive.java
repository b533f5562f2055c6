/* Stand-in for the AMap SDK (not served): one city's live weather, read by Gson from AMap's "lives" entries. */
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private String city;
    private String adcode;
    private String weather;
    private String temperature;
    private String winddirection;
    private String windpower;
    private String humidity;
    private String reporttime;

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adcode;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return winddirection;
    }

    public String getWindPower() {
        return windpower;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getReportTime() {
        return reporttime;
    }
}
