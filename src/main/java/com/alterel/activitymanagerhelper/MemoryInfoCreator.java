/*
 * Parcelable.Creator that rebuilds a MemoryInfo from a Parcel through its parcel constructor and
 * allocates MemoryInfo arrays of the requested length.
 */
package com.alterel.activitymanagerhelper;

import android.os.Parcel;
import android.os.Parcelable;

final class MemoryInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MemoryInfo(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MemoryInfo[i];
    }
}
