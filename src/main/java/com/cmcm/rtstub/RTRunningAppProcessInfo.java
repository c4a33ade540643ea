/*
 * Parcelable wrapper that delegates reading and writing to an
 * ActivityManager.RunningAppProcessInfo. It is the element type of the list that ICMRTApi writes
 * for code 6.
 */
package com.cmcm.rtstub;

import android.app.ActivityManager;
import android.os.Parcel;
import android.os.Parcelable;

public class RTRunningAppProcessInfo implements Parcelable {
    public static final Creator<RTRunningAppProcessInfo> CREATOR = new RTRunningAppProcessInfoCreator();
    private ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();

    // Entry point for the parcel creator
    RTRunningAppProcessInfo(Parcel parcel, byte b) {
        this(parcel);
    }

    public RTRunningAppProcessInfo() {
        this.processInfo = new ActivityManager.RunningAppProcessInfo();
    }

    /**
     * Runs after the field initializer has created processInfo, so readFromParcel fills that new
     * object.
     */
    private RTRunningAppProcessInfo(Parcel parcel) {
        this.processInfo.readFromParcel(parcel);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        this.processInfo.writeToParcel(parcel, flags);
    }
}
