/*
 * Parcelable that writes a presence flag ahead of the optional intent. writeToParcel emits 1
 * followed by the intent, or just 0. The parcel constructor reads the flag to decide whether to
 * unparcel an intent, so a null baseIntent comes back as null after a round trip.
 */
package com.alterel.activitymanagerhelper;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recent task: its id and the intent that started it.
 */
public class RecentTaskInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RecentTaskInfoCreator();
    public int id;
    public int persistentId;
    public Intent baseIntent;

    public RecentTaskInfo() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: id, persistentId, the
     * flag, then the intent.
     */
    RecentTaskInfo(Parcel parcel, byte unused) {
        id = parcel.readInt();
        persistentId = parcel.readInt();
        baseIntent = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(persistentId);
        dest.writeInt(baseIntent != null ? 1 : 0);
        if (baseIntent != null) {
            baseIntent.writeToParcel(dest, flags);
        }
    }
}
