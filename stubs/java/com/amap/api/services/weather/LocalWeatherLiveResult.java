// Stand-in for the AMap search SDK: the answer to a live weather query (null: no weather found).
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final WeatherSearchQuery query;
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(WeatherSearchQuery query, LocalWeatherLive liveResult) {
        this.query = query;
        this.liveResult = liveResult;
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }

    @Override
    public String toString() {
        return "LocalWeatherLiveResult{city=" + (query == null ? null : query.city) + ", live=" + liveResult + "}";
    }
}
