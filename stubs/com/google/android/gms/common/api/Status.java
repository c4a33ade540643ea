/*
 * Stand-in for Play services' Status (not served): the outcome of a call, a code and a message,
 * parcelled across binder callbacks. aIg is a timed-out call, aIh a cancelled one.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    public static final Status aIg = new Status(15, "timeout");
    public static final Status aIh = new Status(16, "canceled");

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only code and message are parcelled here; Play services' Status also writes a version
        // and a PendingIntent.
        out.writeInt(code);
        out.writeString(message);
    }
}
