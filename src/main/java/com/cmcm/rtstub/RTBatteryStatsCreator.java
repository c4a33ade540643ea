/*
 * Rebuilds RTBatteryStats by reading fields in the order writeToParcel wrote them: length, bytes,
 * name.
 */
package com.cmcm.rtstub;

import android.os.Parcel;
import android.os.Parcelable;

final class RTBatteryStatsCreator implements Parcelable.Creator {
    RTBatteryStatsCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        RTBatteryStats rTBatteryStats = new RTBatteryStats();
        // For a three-byte array, the leading 3 sizes bArr before readByteArray fills it.
        byte[] bArr = new byte[parcel.readInt()];
        parcel.readByteArray(bArr);
        rTBatteryStats.statsData = bArr;
        rTBatteryStats.statsName = parcel.readString();
        return rTBatteryStats;
    }

    public final Object[] newArray(int size) {
        return new RTBatteryStats[size];
    }
}
