package com.obsarel.weather.sdk;

/**
 * 天气View的监听
 */
public interface WeatherListener {
}
