/*
 * Keeps the latest loaded forecast per city code in a synchronized map, which load fills and the
 * readers query. getWeatherNow and getWeatherForecast resolve the current location's code on each
 * call, while forCity returns a view fixed to one code. A successful load replaces that city's
 * entry and only then dispatches the update, so posted listeners read the new data.
 */
package com.obsarel.weather.sdk;

import com.drarivik.screensavernew.api.WeatherSource;
import com.obsarel.weather.card.UpdateDispatcher;
import com.obsarel.weather.request.model.ILocationData;
import com.talvelor.sideslip.SideSlipManager;
import com.weather.RequestSource;
import com.weather.WeatherLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The weather that the side panel, the drag handle and the charge screen read: the forecasts of
 * the cities, by city code, as the weather server sends them.
 */
public final class CityWeatherSource implements WeatherSource {
    /**
     * Keyed by city code; entries are only put, never removed, so a failed load leaves the
     * previous forecast readable.
     */
    private final Map<String, ForecastData> forecasts = Collections.synchronizedMap(new HashMap<String, ForecastData>());

    /** The current city's forecast: the first city of the list. */
    @Override
    public WeatherDataSource getWeatherForecast() {
        return getWeatherNow();
    }

    @Override
    public WeatherDataSource getWeatherNow() {
        ILocationData current = SideSlipManager.getInstance().getLocationProvider().getCurrentLocation();
        // Null when there is no current location or nothing has been loaded for its code.
        return current == null ? null : forecasts.get(current.getCityCode());
    }

    /** The weather of one city, which its page and cards read; null until its forecast is loaded. */
    public WeatherSource forCity(final String cityCode) {
        return new WeatherSource() {
            @Override
            public WeatherDataSource getWeatherForecast() {
                return getWeatherNow();
            }

            @Override
            public WeatherDataSource getWeatherNow() {
                // Reads the map on every call, so a later load shows through without making a new
                // view.
                return forecasts.get(cityCode);
            }
        };
    }

    /**
     * Blocks while fetching, so it runs off the main thread. On any failure the city's last
     * forecast is kept and false is returned; on success the card lists are told to refresh.
     */
    public boolean load(ILocationData location, RequestSource source) {
        ForecastData data = new WeatherLoader().loadForecast(location, source);
        if (data == null) {
            return false;
        }
        forecasts.put(location.getCityCode(), data);
        UpdateDispatcher.getInstance().dispatch();
        return true;
    }
}
