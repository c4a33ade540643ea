/*
 * Tags a weather request with its caller; WeatherLoader.loadForecast takes one alongside the city.
 */
package com.weather;

/**
 * Where a weather request comes from.
 */
public enum RequestSource {
    WEATHER_PANEL_ENTER,
    MINI_WEATHER_ON_REFRESH,
    MINI_WEATHER_AUTO_REFRESH
}
