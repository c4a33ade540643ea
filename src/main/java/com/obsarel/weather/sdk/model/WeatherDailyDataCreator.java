/*
 * Rebuilds WeatherDailyData objects from a Parcel through its Parcel constructor, and allocates
 * typed arrays of it for the Parcelable framework.
 */
package com.obsarel.weather.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherDailyDataCreator implements Parcelable.Creator {
    WeatherDailyDataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new WeatherDailyData(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeatherDailyData[size];
    }
}
