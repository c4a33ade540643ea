/*
 * Rebuilds HourlyForecastData from a parcel through its Parcel constructor, and allocates typed
 * arrays for the parcel framework.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HourlyForecastDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new HourlyForecastData(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HourlyForecastData[size];
    }

}
