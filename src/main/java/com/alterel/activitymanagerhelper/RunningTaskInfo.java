/*
 * Parcelable holder of a task's id, its base and top activities and two counts. Both activities go
 * through ComponentName's static helpers, so either can be null. Reading must follow the write
 * order exactly, since the two components are written back to back and swapping the reads would
 * swap base and top.
 */
package com.alterel.activitymanagerhelper;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running task: its bottom and top activities and how many activities it holds.
 */
public class RunningTaskInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RunningTaskInfoCreator();
    public int id;
    public ComponentName baseActivity;
    public ComponentName topActivity;
    public int numActivities;
    public int numRunning;

    public RunningTaskInfo() {
    }

    /**
     * The byte parameter is unused; it only gives this constructor a signature distinct from the
     * public one.
     */
    RunningTaskInfo(Parcel parcel, byte unused) {
        id = parcel.readInt();
        baseActivity = ComponentName.readFromParcel(parcel);
        topActivity = ComponentName.readFromParcel(parcel);
        numActivities = parcel.readInt();
        numRunning = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        ComponentName.writeToParcel(baseActivity, dest);
        ComponentName.writeToParcel(topActivity, dest);
        dest.writeInt(numActivities);
        dest.writeInt(numRunning);
    }
}
