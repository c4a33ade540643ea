/*
 * Carries sunrise and sunset as public strings, either of which may be null, and moves them across
 * a Parcel through CREATOR.
 */
package com.obsarel.weather.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sunrise and sunset of a day, as the weather data gives them.
 */
public class WeatherSunPhaseTimeData implements Parcelable {

    public static final Creator CREATOR = new WeatherSunPhaseTimeDataCreator();

    public String sunrise;

    public String sunset;

    public WeatherSunPhaseTimeData() {
    }

    public WeatherSunPhaseTimeData(Parcel parcel) {
        // Reads in the order writeToParcel writes, sunrise then sunset; changing one order means
        // changing the other.
        sunrise = parcel.readString();
        sunset = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sunrise);
        parcel.writeString(sunset);
    }
}
