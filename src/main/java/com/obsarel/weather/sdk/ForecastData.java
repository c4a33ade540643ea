/*
 * Parses a forecast JSON object once, in the constructor, into final fields that the getters hand
 * out directly; callers share the same arrays, so changing an element changes it for every reader.
 */
package com.obsarel.weather.sdk;

import com.obsarel.weather.sdk.model.WeatherAlertData;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.obsarel.weather.sdk.model.WeatherSunPhaseTimeData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The weather of one city as the weather server sends it: a JSON document with "daily",
 * "hourly" and "alerts" arrays and a "sun" object (sunrise, sunset).
 */
public final class ForecastData implements WeatherDataSource {
    private final WeatherDailyData[] dailyData;
    private final WeatherHourlyData[] hourlyData;
    private final WeatherAlertData[] alertData;
    private final WeatherSunPhaseTimeData sunPhaseTime;

    public ForecastData(JSONObject json) {
        // A missing or non-array "daily" gives a zero-length array, never null; e.g. two daily
        // objects give length 2, and no "hourly" key gives hourly length 0.
        JSONArray daily = json.optJSONArray("daily");
        dailyData = new WeatherDailyData[daily == null ? 0 : daily.length()];
        for (int i = 0; i < dailyData.length; i++) {
            // optJSONObject yields null for an entry that isn't an object, and that null is passed
            // on to fromJson.
            dailyData[i] = WeatherDailyData.fromJson(daily.optJSONObject(i));
        }
        JSONArray hourly = json.optJSONArray("hourly");
        hourlyData = new WeatherHourlyData[hourly == null ? 0 : hourly.length()];
        for (int i = 0; i < hourlyData.length; i++) {
            hourlyData[i] = WeatherHourlyData.fromJson(hourly.optJSONObject(i));
        }
        JSONArray alerts = json.optJSONArray("alerts");
        alertData = new WeatherAlertData[alerts == null ? 0 : alerts.length()];
        for (int i = 0; i < alertData.length; i++) {
            alertData[i] = WeatherAlertData.fromJson(alerts.optJSONObject(i));
        }
        JSONObject sun = json.optJSONObject("sun");
        // Without a "sun" object the sun phase time stays null, so getSunPhaseTime callers must
        // allow for null; a missing sunrise or sunset key leaves that field null.
        if (sun != null) {
            sunPhaseTime = new WeatherSunPhaseTimeData();
            sunPhaseTime.sunrise = sun.optString("sunrise", null);
            sunPhaseTime.sunset = sun.optString("sunset", null);
        } else {
            sunPhaseTime = null;
        }
    }

    @Override
    public WeatherDailyData[] getDailyData() {
        return dailyData;
    }

    @Override
    public WeatherHourlyData[] getHourlyData() {
        return hourlyData;
    }

    @Override
    public WeatherSunPhaseTimeData getSunPhaseTime() {
        return sunPhaseTime;
    }

    /**
     * Not part of WeatherDataSource, so only callers holding a ForecastData can reach the alerts.
     */
    public WeatherAlertData[] getAlertData() {
        return alertData;
    }
}
