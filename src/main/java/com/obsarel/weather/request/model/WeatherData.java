/*
 * Holds one day of weather for a city and moves it across processes as a Parcelable. It covers
 * date and weekday, weather codes, low, high, current and apparent temperatures, wind and air
 * readings, humidity, visibility, pressure, ultraviolet level and uptime. Here values are only set
 * by the Parcel constructor. Several numeric fields start at -1 and keep that value through
 * parcelling when never assigned. writeToParcel and the constructor must handle the seventeen
 * fields in one shared order, which differs from declaration order.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class WeatherData implements Parcelable {

    public static final Creator CREATOR = new WeatherDataCreator();

    /**
     * 日期.
     */
    private String date;

    /**
     * 返回日期对应的周
     */
    private String day;

    /**
     * 天气状况,多云，晴天等.
     */
    private int[] weatherCodes;

    /**
     * 天气状况,多云，晴天等.
     */
    private int[] weatherCodesToday;

    /**
     * 日最低温度.
     */
    private int temperatureLow;

    /**
     * 日最高温度.
     */
    private int temperatureHigh;

    /**
     * 当前温度.
     */
    private int temperatureNow;

    /**
     * pm2.5的数值.
     */
    private int pm25 = -1;

    /**
     * wd 数值.
     */
    private int wind = -1;

    /**
     * kph 字段.
     */
    private String kph;

    /**
     * A string like kph, parcelled right after it.
     */
    private String mph;

    /**
     * 体感温度.
     */
    private int apparentTemperature;

    /**
     * 相对湿度.
     */
    private int relativeHumidity = -1;

    /**
     * 能见度（km）;
     */
    private float visibility = -1F;

    /**
     * 气压（mb）.
     */
    private float pressure = -1F;

    /**
     * 紫外线等级.
     */
    private int ultraviolet;

    /**
     * uptime.
     */
    private long uptime = -1L;

    /**
     * Keeps the -1 defaults for pm25, wind, humidity, visibility, pressure and uptime; the other
     * numbers start at 0, and strings and arrays at null.
     */
    public WeatherData() {

    }

    /**
     * Unlike the declarations, wind is read between visibility and pressure, and uptime before
     * ultraviolet. Any change must be made here and in writeToParcel together, or every later
     * value is read from the wrong slot.
     */
    public WeatherData(Parcel parcel) {
        date = parcel.readString();
        day = parcel.readString();
        weatherCodes = parcel.createIntArray();
        weatherCodesToday = parcel.createIntArray();
        temperatureLow = parcel.readInt();
        temperatureHigh = parcel.readInt();
        temperatureNow = parcel.readInt();
        pm25 = parcel.readInt();
        kph = parcel.readString();
        mph = parcel.readString();
        apparentTemperature = parcel.readInt();
        relativeHumidity = parcel.readInt();
        visibility = parcel.readFloat();
        wind = parcel.readInt();
        pressure = parcel.readFloat();
        uptime = parcel.readLong();
        ultraviolet = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Mirrors the Parcel constructor's order; null arrays passed to writeIntArray read back as
        // null.
        parcel.writeString(date);
        parcel.writeString(day);
        parcel.writeIntArray(weatherCodes);
        parcel.writeIntArray(weatherCodesToday);
        parcel.writeInt(temperatureLow);
        parcel.writeInt(temperatureHigh);
        parcel.writeInt(temperatureNow);
        parcel.writeInt(pm25);
        parcel.writeString(kph);
        parcel.writeString(mph);
        parcel.writeInt(apparentTemperature);
        parcel.writeInt(relativeHumidity);
        parcel.writeFloat(visibility);
        parcel.writeInt(wind);
        parcel.writeFloat(pressure);
        parcel.writeLong(uptime);
        parcel.writeInt(ultraviolet);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents of the code arrays, or the text null for a null
        // array. The labels mWd, vkm and p_mb are printed for wind, visibility and pressure.
        return "WeatherData{" +
                "date='" + date + '\'' +
                ", day='" + day + '\'' +
                ", weatherCodes=" + Arrays.toString(weatherCodes) +
                ", weatherCodesToday=" + Arrays.toString(weatherCodesToday) +
                ", temperatureLow=" + temperatureLow +
                ", temperatureHigh=" + temperatureHigh +
                ", temperatureNow=" + temperatureNow +
                ", mPm25=" + pm25 +
                ", mWd=" + wind +
                ", kph='" + kph + '\'' +
                ", mph='" + mph + '\'' +
                ", apparentTemperature=" + apparentTemperature +
                ", relativeHumidity=" + relativeHumidity +
                ", vkm=" + visibility +
                ", p_mb=" + pressure +
                ", ultraviolet=" + ultraviolet +
                ", mUp=" + uptime +
                '}';
    }
}
