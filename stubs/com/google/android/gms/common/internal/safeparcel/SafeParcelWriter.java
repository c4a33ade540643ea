/*
 * Stand-in for Play services' safe-parcel writer (not served), with the calls that the tree's
 * creators make. Every field is written as a header int (the field id in the low 16 bits, 0xffff
 * above it) and a length int, then its data; u() opens an object the same way and v() fills in
 * its length. SafeParcelReader reads this layout.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Writes the header of field id and returns the position where its data starts. */
    private static int begin(Parcel out, int id) {
        out.writeInt(0xffff0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    /** Writes the length of the field whose data started at start. */
    private static void end(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static int u(Parcel out, int id) {
        return begin(out, id);
    }

    public static void v(Parcel out, int start) {
        end(out, start);
    }

    public static void d(Parcel out, int id, int value) {
        // The library writes a four-byte int under a one-int header with the size in its top bits;
        // this stub always writes the long form.
        int start = begin(out, id);
        out.writeInt(value);
        end(out, start);
    }

    public static void a(Parcel out, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = begin(out, id);
        value.writeToParcel(out, flags);
        end(out, start);
    }

    public static void a(Parcel out, int id, Bundle value) {
        if (value == null) {
            return;
        }
        int start = begin(out, id);
        out.writeBundle(value);
        end(out, start);
    }
}
