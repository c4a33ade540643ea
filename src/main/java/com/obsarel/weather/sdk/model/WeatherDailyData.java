/*
 * Holds one day of forecast data. It is filled either from a JSON object by fromJson or from a
 * Parcel, and it is written back to a Parcel so it can pass between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * WeatherDailyDataCreator calls that constructor. getWeatherType looks only at the first weather
 * type code.
 */
package com.obsarel.weather.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 每日天气数据
 */
public class WeatherDailyData implements Parcelable {
    /**
     * 日期
     */
    private String dateText;

    /**
     * 天气简述
     */
    private String summaryText;

    /**
     * 天气类型
     */
    private int[] weatherTypes;

    /**
     * 白天温度
     */
    private float maxTemperature = -1.0F;

    /**
     * 晚上温度
     */
    private float minTemperature = -1.0F;

    public int[] temperatureValues;

    public int windDirection;
    public String windText;
    /**
     * 日出日落时间
     */
    private String sunText;

    private int airQualityIndex;

    /**
     * 能见度
     */
    public int visibility = -1;

    /**
     * 降雨量
     */
    private int precipitation = -1;

    /**
     * 紫外线
     */
    private int uvIndex = -1;

    /**
     * 白天天气类型
     */
    public int dayPhaseCode;

    /**
     * 夜间天气类型
     */
    public int nightPhaseCode;

    /**
     * 时间戳
     */
    private long timestamp = -1;

    public WeatherDailyData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so adding, removing or moving a field on only one side misaligns every later value.
     */
    public WeatherDailyData(Parcel in) {
        dateText = in.readString();
        summaryText = in.readString();
        // An array written as null by writeIntArray comes back as null, so weatherTypes and
        // temperatureValues may be null after a round trip.
        weatherTypes = in.createIntArray();
        temperatureValues = in.createIntArray();
        dayPhaseCode = in.readInt();
        nightPhaseCode = in.readInt();
        windDirection = in.readInt();
        visibility = in.readInt();
        windText = in.readString();
        sunText = in.readString();
        airQualityIndex = in.readInt();
        uvIndex = in.readInt();
        minTemperature = in.readFloat();
        precipitation = in.readInt();
        maxTemperature = in.readFloat();
        timestamp = in.readLong();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<WeatherDailyData> CREATOR = new WeatherDailyDataCreator();

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence in step with the Parcel constructor. For example, swapping the float
        // minTemperature and the int precipitation on one side would read each value as the wrong
        // type.
        dest.writeString(dateText);
        dest.writeString(summaryText);
        dest.writeIntArray(weatherTypes);
        dest.writeIntArray(temperatureValues);
        dest.writeInt(dayPhaseCode);
        dest.writeInt(nightPhaseCode);
        dest.writeInt(windDirection);
        dest.writeInt(visibility);
        dest.writeString(windText);
        dest.writeString(sunText);
        dest.writeInt(airQualityIndex);
        dest.writeInt(uvIndex);
        dest.writeFloat(minTemperature);
        dest.writeInt(precipitation);
        dest.writeFloat(maxTemperature);
        dest.writeLong(timestamp);
    }

    /**
     * Maps only the first code. For types [3, 7] it returns KWeatherType.getWeatherType(3), and
     * for a null or empty array it returns KWeatherType.NONE without calling the lookup.
     */
    public final KWeatherType getWeatherType() {
        return weatherTypes != null && weatherTypes.length > 0 ? KWeatherType.getWeatherType(weatherTypes[0]) : KWeatherType.NONE;
    }

    /**
     * One day of a forecast document; a missing key keeps the field's default.
     */
    public static WeatherDailyData fromJson(JSONObject json) {
        // The explicit fallbacks below repeat the -1 initial values of maxTemperature,
        // minTemperature, visibility, precipitation, uvIndex and timestamp, so keep the two in
        // step if either changes.
        WeatherDailyData data = new WeatherDailyData();
        // With a null fallback, the text stays null when the key is missing.
        data.dateText = json.optString("date", null);
        data.summaryText = json.optString("summary", null);
        // optJSONArray returns null when the key is missing or does not hold an array.
        data.weatherTypes = JsonArrays.toInts(json.optJSONArray("types"));
        data.temperatureValues = JsonArrays.toInts(json.optJSONArray("temperatures"));
        // The double is narrowed to float, and a missing key gives -1.0F.
        data.maxTemperature = (float) json.optDouble("max", -1.0);
        data.minTemperature = (float) json.optDouble("min", -1.0);
        // windDirection and airQualityIndex fall back to 0, not -1, when their keys are missing.
        data.windDirection = json.optInt("windDirection");
        data.windText = json.optString("wind", null);
        data.sunText = json.optString("sun", null);
        data.airQualityIndex = json.optInt("aqi");
        data.visibility = json.optInt("visibility", -1);
        data.precipitation = json.optInt("precipitation", -1);
        data.uvIndex = json.optInt("uv", -1);
        // The cards show these two as the day's and the night's temperature.
        data.dayPhaseCode = json.optInt("max");
        data.nightPhaseCode = json.optInt("min");
        // A missing "time" key leaves -1L.
        data.timestamp = json.optLong("time", -1L);
        return data;
    }
}
