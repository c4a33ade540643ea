/*
 * Writes and reads RemoteMessage objects in tagged-field form. The static a writes mVersionCode as
 * field 1 and bAq as field 2 between the header calls. createFromParcel reads tagged fields until
 * the end position, taking id 1 as the version and id 2 as the bundle, and hands other ids to
 * SafeParcelReader.b. It builds the message only when reading stops exactly at that end.
 */
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzc implements Parcelable.Creator {
    static void a(RemoteMessage who, Parcel out) {
        int header = SafeParcelWriter.u(out, 20293);
        SafeParcelWriter.d(out, 1, who.mVersionCode);
        SafeParcelWriter.a(out, 2, who.bAq);
        SafeParcelWriter.v(out, header);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int size = SafeParcelReader.a(in);
        int version = 0;
        Bundle bundle = null;
        while (in.dataPosition() < size) {
            int id = in.readInt();
            // Only the low 16 bits of the header select the field.
            switch (65535 & id) {
                case 1:
                    version = SafeParcelReader.d(in, id);
                    break;
                case 2:
                    bundle = SafeParcelReader.m(in, id);
                    break;
                default:
                    SafeParcelReader.b(in, id);
                    break;
            }
        }
        // Stopping past the end position throws ParseException instead of building a message.
        if (in.dataPosition() == size) {
            return new RemoteMessage(version, bundle);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + size, in);
    }

    @Override
    public Object[] newArray(int size) {
        return new RemoteMessage[size];
    }
}
