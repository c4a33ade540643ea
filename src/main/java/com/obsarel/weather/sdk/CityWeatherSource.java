package com.obsarel.weather.sdk;

import com.drarivik.screensavernew.api.WeatherSource;
import com.obsarel.weather.card.UpdateDispatcher;
import com.obsarel.weather.request.model.ILocationData;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The weather that the side panel, the drag handle and the charge screen read: the forecast of
 * the current city, fetched from the weather server whose host the setting
 * chargemaster.weather.host gives.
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

    public ForecastData getForecast() {
        return forecast;
    }

    /**
     * Blocks while fetching, so it runs off the main thread. On any failure the last forecast is
     * kept and false is returned; on success the card lists are told to refresh.
     */
    public boolean load(ILocationData location) {
        String host = System.getProperty("chargemaster.weather.host");
        String city = location == null ? null
                : (location.getCityCode() != null ? location.getCityCode() : location.getCity());
        if (host == null || city == null) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("http://" + host + "/forecast?city="
                    + URLEncoder.encode(city, "UTF-8")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            forecast = new ForecastData(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        UpdateDispatcher.getInstance().dispatch();
        return true;
    }
}
