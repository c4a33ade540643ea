/*
 * Rebuilds RTRunningAppProcessInfo from a parcel through its package-private constructor; the byte
 * 0 only selects that overload.
 */
package com.cmcm.rtstub;

import android.os.Parcel;
import android.os.Parcelable;

final class RTRunningAppProcessInfoCreator implements Parcelable.Creator {
    RTRunningAppProcessInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new RTRunningAppProcessInfo(parcel, (byte) 0);
    }

    public final Object[] newArray(int size) {
        return new RTRunningAppProcessInfo[size];
    }
}
