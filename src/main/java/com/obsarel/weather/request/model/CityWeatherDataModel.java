/*
 * Bundles what is kept for one city into one Parcelable: its location, daily weather list, a
 * single alert plus an alert list, hourly forecasts, and sunrise and sunset times. The only
 * constructor reads from a parcel, so instances come from CityWeatherDataModelCreator.
 * writeToParcel writes the six parts in the same order the constructor reads them. The mutable
 * fields are volatile, so a reference written on one thread is visible to reads on others.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 天气响应包装类.
 */
public class CityWeatherDataModel implements Parcelable {

    /**
     * 位置.
     */
    private final ILocationData locationData;

    /**
     * 天气集合信息.
     */
    private volatile ArrayList weatherList;

    /**
     * 实时灾害天气信息.
     */
    private volatile AlertWeatherData alertWeatherData;

    /**
     * A list of alerts kept alongside the single alertWeatherData; both are parcelled.
     */
    private volatile ArrayList alertWeatherList;

    /**
     * 当前城市小时数据天气信息.
     */
    private volatile ArrayList hourlyForecastDatas;

    /**
     * 当前城市日出日落信息.
     */
    private volatile SunPhaseTimeInfo sunPhaseTimeInfo = null;

    public static final Creator CREATOR = new CityWeatherDataModelCreator();

    protected CityWeatherDataModel(Parcel in) {
        // readParcelable uses the class name that writeParcelable stored, so the concrete location
        // type, such as LocationDataImpl, is restored; the class loader only has to see that type.
        this.locationData = in.readParcelable(ILocationData.class.getClassLoader());
        // Typed lists carry no class names, so each list must be read with the CREATOR of the
        // element type it was written with.
        this.weatherList = in.createTypedArrayList(WeatherData.CREATOR);
        this.alertWeatherData = in.readParcelable(AlertWeatherData.class.getClassLoader());
        this.alertWeatherList = in.createTypedArrayList(AlertWeatherData.CREATOR);
        this.hourlyForecastDatas = in.createTypedArrayList(HourlyForecastData.CREATOR);
        this.sunPhaseTimeInfo = in.readParcelable(SunPhaseTimeInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.locationData, flags);
        dest.writeTypedList(this.weatherList);
        dest.writeParcelable(this.alertWeatherData, flags);
        dest.writeTypedList(this.alertWeatherList);
        dest.writeTypedList(this.hourlyForecastDatas);
        dest.writeParcelable(this.sunPhaseTimeInfo, flags);
    }

    @Override
    public String toString() {
        return "CityWeatherDataModel{" +
                "mLocationData=" + locationData +
                ", mWeatherList=" + weatherList +
                ", alertWeatherData=" + alertWeatherData +
                ", mAlertWeatherlist=" + alertWeatherList +
                ", mHourHourlyForecastDatas=" + hourlyForecastDatas +
                ", mSunPhaseTimeInfo=" + sunPhaseTimeInfo +
                '}';
    }
}
