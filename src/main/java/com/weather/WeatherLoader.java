/*
 * HTTP client for the weather server. request builds a GET URL from the configured host, expects a
 * JSON envelope whose code is 0, and returns its data. loadForecast and SearchTask turn that data
 * into ForecastData or city lists. Any failure along the way becomes null, so callers only test
 * for null or the data's type.
 */
package com.weather;

import com.obsarel.weather.request.model.ILocationData;
import com.obsarel.weather.sdk.ForecastData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the weather server: city search and forecasts. The server is the one named by the
 * setting chargemaster.weather.host (host:port); without it nothing is requested.
 */
public class WeatherLoader {

    /**
     * Read on every request, so setting the system property later takes effect at the next call.
     */
    static String getHost() {
        return System.getProperty("chargemaster.weather.host");
    }

    /**
     * The "data" of the server's answer to path?name=value, or null when there is no server, the
     * request fails or the server answers an error code.
     */
    static Object request(String path, String name, String value) {
        String host = getHost();
        if (host == null || host.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // Only the value is URL-encoded, so q=New York is sent as q=New+York; path and name go
            // in as given.
            URL url = new URL("http://" + host + path + "?" + name + "=" + URLEncoder.encode(value, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Ten seconds each for connecting and for reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request; any answer other than 200 ends here without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1. The body is decoded as UTF-8 as a whole afterwards, so
            // multi-byte characters split across buffers stay intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject answer = new JSONObject(out.toString("UTF-8"));
            // A missing code counts as 1, an error. With code 0, a missing data field still yields
            // null.
            return answer.optInt("code", 1) == 0 ? answer.opt("data") : null;
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            // The connection is released on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The forecast of the city (its daily, hourly, alert and sun data), or null. */
    public ForecastData loadForecast(ILocationData location, RequestSource source) {
        // A location without a city code can't be requested, so this returns null without touching
        // the network.
        if (location == null || location.getCityCode() == null) {
            return null;
        }
        Object data = request("/forecast", "city", location.getCityCode());
        // Any other data type, such as an array, gives null.
        return data instanceof JSONObject ? new ForecastData((JSONObject) data) : null;
    }
}
