/*
 * Parcelable.Creator that rebuilds a RunningAppProcessInfo from a Parcel through its parcel
 * constructor and allocates RunningAppProcessInfo arrays of the requested length.
 */
package com.alterel.activitymanagerhelper;

import android.os.Parcel;
import android.os.Parcelable;

final class RunningAppProcessInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RunningAppProcessInfo(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RunningAppProcessInfo[i];
    }
}
