/*
 * Rebuilds LocationDataImpl through its protected Parcel constructor, which it can reach because
 * both classes share a package.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationDataImplCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LocationDataImpl(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationDataImpl[size];
    }

}
