package com.alterel.activitymanagerhelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for RunningTaskInfo. It rebuilds each instance from a parcel.
 */
final class RunningTaskInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RunningTaskInfo(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of nulls of the requested size.
        return new RunningTaskInfo[i];
    }
}
