/*
 * Holds one hour of forecast data: an hour value, arrays of temperatures, wind speeds, wind
 * directions, weather types and descriptions, and humidity, wind and pressure levels. It is built
 * from JSON by fromJson or rebuilt from a Parcel through WeatherHourlyDataCreator. writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package com.obsarel.weather.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class WeatherHourlyData implements Parcelable {
    private String timeText;

    public int hour;

    public int[] hourlyTemperatures;

    private int[] hourlyWindSpeeds;

    public String[] hourlyWindDirections;

    private int[] hourlyWeatherTypes;

    private String[] hourlyDescriptions;

    private int humidityLevel;

    private int windLevel;

    private int pressureLevel;

    public WeatherHourlyData() {
    }

    /**
     * Reads in the same order writeToParcel writes, because a Parcel holds no field names. Int and
     * String arrays written as null are recreated as null.
     */
    public WeatherHourlyData(Parcel in) {
        hour = in.readInt();
        hourlyTemperatures = in.createIntArray();
        humidityLevel = in.readInt();
        windLevel = in.readInt();
        pressureLevel = in.readInt();
        hourlyWindSpeeds = in.createIntArray();
        hourlyWeatherTypes = in.createIntArray();
        hourlyDescriptions = in.createStringArray();
        hourlyWindDirections = in.createStringArray();
        timeText = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling, so it must keep
     * this name and these modifiers.
     */
    public static final Creator<WeatherHourlyData> CREATOR = new WeatherHourlyDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three scalar ints follow hour, then come the arrays and finally timeText. The
        // constructor depends on this exact sequence.
        dest.writeInt(hour);
        dest.writeIntArray(hourlyTemperatures);
        dest.writeInt(humidityLevel);
        dest.writeInt(windLevel);
        dest.writeInt(pressureLevel);
        dest.writeIntArray(hourlyWindSpeeds);
        dest.writeIntArray(hourlyWeatherTypes);
        dest.writeStringArray(hourlyDescriptions);
        dest.writeStringArray(hourlyWindDirections);
        dest.writeString(timeText);
    }

    /**
     * One hour of a forecast document; a missing key keeps the field's default.
     */
    public static WeatherHourlyData fromJson(JSONObject json) {
        // None of these fields has an initializer, so missing "hour", "humidity", "windLevel" and
        // "pressure" keys give 0, and a missing "time" key gives null.
        WeatherHourlyData data = new WeatherHourlyData();
        data.timeText = json.optString("time", null);
        data.hour = json.optInt("hour");
        // optJSONArray returns null for a missing key or a non-array value before the JsonArrays
        // helper is called.
        data.hourlyTemperatures = JsonArrays.toInts(json.optJSONArray("temperatures"));
        data.hourlyWindSpeeds = JsonArrays.toInts(json.optJSONArray("windSpeeds"));
        data.hourlyWindDirections = JsonArrays.toStrings(json.optJSONArray("windDirections"));
        data.hourlyWeatherTypes = JsonArrays.toInts(json.optJSONArray("types"));
        data.hourlyDescriptions = JsonArrays.toStrings(json.optJSONArray("descriptions"));
        data.humidityLevel = json.optInt("humidity");
        data.windLevel = json.optInt("windLevel");
        data.pressureLevel = json.optInt("pressure");
        return data;
    }
}
