/*
 * Holds weather text, a temperature string, a numeric air value and its level label.
 */
package com.syronex.android.bean;

public class HomeWeatherBean {

    public String weather;
    public String temperature;
    public int air;
    public String air_level;

    /**
     * Prints all four fields, quoting the strings and printing air as a plain number.
     */
    @Override
    public String toString() {
        return "HomeWeatherBean{" +
                "weather='" + weather + '\'' +
                ", temperature='" + temperature + '\'' +
                ", air=" + air +
                ", air_level='" + air_level + '\'' +
                '}';
    }
}
