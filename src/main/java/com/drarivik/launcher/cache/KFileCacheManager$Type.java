package com.drarivik.launcher.cache;

public enum KFileCacheManager$Type {
    WeatherData,
    WeatherHourData,
    Sunshine,
    AllWeatherData,
    AllWeatherDataV2,
    Aqi,
    LocationData
}
