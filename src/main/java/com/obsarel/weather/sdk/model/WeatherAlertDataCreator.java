/*
 * Rebuilds WeatherAlertData objects from a Parcel by calling its Parcel constructor, and allocates
 * typed WeatherAlertData arrays for the Parcelable framework.
 */
package com.obsarel.weather.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherAlertDataCreator implements Parcelable.Creator {

    WeatherAlertDataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new WeatherAlertData(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeatherAlertData[size];
    }
}
