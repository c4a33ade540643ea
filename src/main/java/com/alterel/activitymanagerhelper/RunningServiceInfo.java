/*
 * Parcelable holder of a service's component, process and start data. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them. foreground travels as the int 1 or 0, and
 * a null service is carried by ComponentName's static helpers.
 */
package com.alterel.activitymanagerhelper;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running service and the process it runs in.
 */
public class RunningServiceInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RunningServiceInfoCreator();
    public ComponentName service;
    public int pid;
    public int uid;
    public String process;
    public boolean foreground;
    public long activeSince;

    public RunningServiceInfo() {
    }

    RunningServiceInfo(Parcel parcel, byte unused) {
        service = ComponentName.readFromParcel(parcel);
        pid = parcel.readInt();
        uid = parcel.readInt();
        process = parcel.readString();
        // Any nonzero value reads as true, matching the 1 written for a foreground service.
        foreground = parcel.readInt() != 0;
        activeSince = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(service, dest);
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeString(process);
        dest.writeInt(foreground ? 1 : 0);
        dest.writeLong(activeSince);
    }
}
