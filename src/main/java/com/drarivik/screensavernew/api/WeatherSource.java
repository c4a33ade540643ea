/*
 * Supplies the current weather and the forecast, each as a WeatherDataSource.
 */
package com.drarivik.screensavernew.api;

import com.obsarel.weather.sdk.WeatherDataSource;

public interface WeatherSource {
    WeatherDataSource getWeatherForecast();

    WeatherDataSource getWeatherNow();
}
