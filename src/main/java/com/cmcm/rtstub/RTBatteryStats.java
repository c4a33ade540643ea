/*
 * Parcelable holding a byte array and a name, rebuilt by RTBatteryStatsCreator.
 */
package com.cmcm.rtstub;

import android.os.Parcel;
import android.os.Parcelable;

public class RTBatteryStats implements Parcelable {
    public static final Creator<RTBatteryStats> CREATOR = new RTBatteryStatsCreator();
    public byte[] statsData = new byte[0];
    public String statsName;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The length is written first so the creator can size the array before readByteArray fills
        // it.
        parcel.writeInt(this.statsData.length);
        parcel.writeByteArray(this.statsData);
        parcel.writeString(this.statsName);
    }
}
