// Stand-in for the AMap search SDK: the answer to a forecast query (never asked for here).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
