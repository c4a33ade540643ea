/*
 * Shared data for one city's weather cards, passed to each card holder. The forecast arrays, sun
 * times and location key are volatile, so a write on another thread is seen by the holder reading
 * them; index, ready and sdkData are not volatile.
 */
package com.obsarel.weather.card;

import com.obsarel.weather.sdk.WeatherListener;
import com.obsarel.weather.sdk.model.WeatherAlertData;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.obsarel.weather.sdk.model.WeatherSunPhaseTimeData;

public final class WeatherCardData {
    public volatile WeatherAlertData[] alerts;
    public volatile WeatherDailyData[] dailyForecasts;
    public volatile WeatherHourlyData[] hourlyForecasts;
    public int index;
    public volatile String locationKey;
    public boolean ready;
    public WeatherListener sdkData;
    public volatile WeatherSunPhaseTimeData sunPhaseTime;
}
