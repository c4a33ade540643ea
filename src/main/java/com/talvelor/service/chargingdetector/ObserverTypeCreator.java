/*
 * Rebuilds an ObserverType from a Parcel by reading a string and passing it to
 * ObserverType.valueOf; newArray allocates typed arrays.
 */
package com.talvelor.service.chargingdetector;

import android.os.Parcel;
import android.os.Parcelable;

final class ObserverTypeCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return ObserverType.valueOf(parcel.readString());
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ObserverType[n];
    }
}
