/*
 * Rebuilds AlertWeatherData from a parcel by calling its Parcel constructor, and allocates typed
 * arrays of it for the parcel framework.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AlertWeatherDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AlertWeatherData(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AlertWeatherData[size];
    }

}
