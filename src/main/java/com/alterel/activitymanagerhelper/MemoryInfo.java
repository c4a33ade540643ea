/*
 * Plain Parcelable holder of memory figures. writeToParcel and the parcel constructor must keep
 * the same field order, with lowMemory written as the int 1 or 0.
 */
package com.alterel.activitymanagerhelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * System memory figures, in bytes.
 */
public class MemoryInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MemoryInfoCreator();
    public long availMem;
    public long totalMem;
    public long threshold;
    public boolean lowMemory;

    public MemoryInfo() {
    }

    /**
     * The byte parameter is unused; it only gives this constructor a signature distinct from the
     * public one.
     */
    MemoryInfo(Parcel parcel, byte unused) {
        availMem = parcel.readLong();
        totalMem = parcel.readLong();
        threshold = parcel.readLong();
        // Any nonzero int reads as true.
        lowMemory = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(availMem);
        dest.writeLong(totalMem);
        dest.writeLong(threshold);
        dest.writeInt(lowMemory ? 1 : 0);
    }
}
