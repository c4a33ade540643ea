/*
 * Rebuilds WeatherSunPhaseTimeData objects from a Parcel by calling its Parcel constructor, and
 * allocates typed WeatherSunPhaseTimeData arrays for the Parcelable framework.
 */
package com.obsarel.weather.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherSunPhaseTimeDataCreator implements Parcelable.Creator {
    WeatherSunPhaseTimeDataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new WeatherSunPhaseTimeData(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeatherSunPhaseTimeData[size];
    }
}
