/*
 * Mirrors a weather response: a city and its update time with a list of daily entries. Each daily
 * entry holds conditions, temperatures, wind, air quality, a list of index advice items and a list
 * of hourly forecasts.
 */
package com.syronex.android.bean;

import java.util.List;

public class WeatherBean {

    public String update_time;
    public String city;
    public String cityid;
    public List<DataBean> data;


    /**
     * Temperatures and wind speed are kept as the strings received, so any arithmetic on them
     * needs parsing first. Only air is numeric.
     */
    public static class DataBean {

        public String day;
        public String date;
        public String week;
        public String wea;
        public String tem1;
        public String tem2;
        public String win_speed;
        public int air;
        public String air_level;
        public String air_tips;
        public List<String> win;
        public List<?> alarm;
        public List<IndexBean> index;
        public List<HoursBean> hours;

        public static class IndexBean {

            public String title;
            public String desc;
            public String level;
        }

        public static class HoursBean {

            public String day;
            public String wea;
            public String tem;
            public String win;
            public String win_speed;
        }
    }
}
