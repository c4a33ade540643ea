/*
 * Holds one hour of forecast (hour, temperature, humidity, wind speed, and arrays of weather
 * codes, wind directions and descriptions) and parcels it field by field. Reading and writing are
 * each wrapped in a catch-all, so a failure prints a stack trace instead of propagating.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小时级别天气数据模型类.
 */
public class HourlyForecastData implements Parcelable {

    /**
     * 小时数.
     */
    private int hour;

    /**
     * 天气状况.
     */
    private int[] weatherCodes;

    /**
     * 温度.
     */
    private int temperature;

    /**
     * 相对湿度.
     */
    private int humidity;

    /**
     * 风速.
     */
    private int windSpeed;

    /**
     * 天气状况.
     */
    private int[] weatherCodesToday;

    /**
     * 风向描述.
     */
    private int[] windDirections;

    /**
     * 天气状况描述.
     */
    private String[] descriptions;

    /**
     * 天气状况描述.
     */
    private String[] descriptionsToday;

    /**
     * 当前预测结果的日期.
     */
    private String date;

    public static final Creator CREATOR = new HourlyForecastDataCreator();

    public HourlyForecastData() {

    }

    /**
     * If a read throws, the fields after it keep their defaults of 0 or null and the object is
     * still returned, so callers can receive a partly filled forecast.
     */
    public HourlyForecastData(Parcel parcel) {
        try {
            hour = parcel.readInt();
            // createIntArray returns null where writeIntArray was given null, so null arrays
            // survive the round trip.
            weatherCodes = parcel.createIntArray();
            temperature = parcel.readInt();
            humidity = parcel.readInt();
            windSpeed = parcel.readInt();
            weatherCodesToday = parcel.createIntArray();
            windDirections = parcel.createIntArray();
            descriptions = parcel.createStringArray();
            descriptionsToday = parcel.createStringArray();
            date = parcel.readString();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor; a throw stops writing at that field and
     * is only logged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        try {
            parcel.writeInt(hour);
            parcel.writeIntArray(weatherCodes);
            parcel.writeInt(temperature);
            parcel.writeInt(humidity);
            parcel.writeInt(windSpeed);
            parcel.writeIntArray(weatherCodesToday);
            parcel.writeIntArray(windDirections);
            parcel.writeStringArray(descriptions);
            parcel.writeStringArray(descriptionsToday);
            parcel.writeString(date);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }
}
