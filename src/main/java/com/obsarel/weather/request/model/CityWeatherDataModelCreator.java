/*
 * Lets the parcel framework rebuild CityWeatherDataModel through its protected Parcel constructor,
 * which it can reach because both classes share a package.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CityWeatherDataModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CityWeatherDataModel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CityWeatherDataModel[size];
    }

}
