/*
 * Rebuilds SunPhaseTimeInfo from a parcel through its Parcel constructor, and allocates typed
 * arrays for the parcel framework.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SunPhaseTimeInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SunPhaseTimeInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SunPhaseTimeInfo[size];
    }

}
