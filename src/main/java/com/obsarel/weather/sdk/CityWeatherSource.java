package com.obsarel.weather.sdk;

import com.drarivik.screensavernew.api.WeatherSource;
import com.obsarel.weather.card.UpdateDispatcher;
import com.obsarel.weather.request.model.ILocationData;
import com.weather.RequestSource;
import com.weather.WeatherLoader;

/**
 * The weather that the side panel, the drag handle and the charge screen read: the forecast of
 * the current city, as the weather server sends it.
 */
public final class CityWeatherSource implements WeatherSource {
    private volatile ForecastData forecast;

    @Override
    public WeatherDataSource getWeatherForecast() {
        return forecast;
    }

    @Override
    public WeatherDataSource getWeatherNow() {
        return forecast;
    }

    /**
     * Blocks while fetching, so it runs off the main thread. On any failure the last forecast is
     * kept and false is returned; on success the card lists are told to refresh.
     */
    public boolean load(ILocationData location, RequestSource source) {
        ForecastData data = new WeatherLoader().loadForecast(location, source);
        if (data == null) {
            return false;
        }
        forecast = data;
        UpdateDispatcher.getInstance().dispatch();
        return true;
    }
}
