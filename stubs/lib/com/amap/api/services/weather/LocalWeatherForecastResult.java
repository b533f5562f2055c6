/* Stand-in for the AMap SDK (not served): the answer to a forecast search, which the stand-in never makes. */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
