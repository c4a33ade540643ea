/*
 * Rebuilds WeatherHourlyData objects from a Parcel through its Parcel constructor, and creates
 * typed WeatherHourlyData arrays for the Parcelable framework.
 */
package com.obsarel.weather.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherHourlyDataCreator implements Parcelable.Creator {
    WeatherHourlyDataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new WeatherHourlyData(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeatherHourlyData[size];
    }
}
