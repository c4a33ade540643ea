/*
 * Enumerates the four detector issue kinds as a Parcelable enum, read back through CREATOR.
 */
package com.talvelor.service.chargingdetector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The detector's issue kinds, one per getStatus bit; parcelled by name.
 */
public enum ObserverType implements Parcelable {
    CHARGE_STABLE,
    PLUG_STABLE,
    TEMPERATURE,
    ALARM;

    public static final Parcelable.Creator<ObserverType> CREATOR = new ObserverTypeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing name() means reordering the constants keeps parcels readable, but renaming one
        // does not.
        dest.writeString(name());
    }
}
