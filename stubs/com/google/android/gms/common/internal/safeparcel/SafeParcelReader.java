/*
 * Stand-in for Play services' safe-parcel reader (not served), with the calls that the tree's
 * creators make; it reads the layout that SafeParcelWriter writes.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    /** Thrown when a parcel doesn't hold what its headers say. */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " (parcel size " + parcel.dataSize() + ")");
        }
    }

    /** Reads the length that follows a field's header. */
    private static int size(Parcel in, int header) {
        return (header & 0xffff0000) == 0xffff0000 ? in.readInt() : header >>> 16;
    }

    /** Reads an object's header and returns the position where its fields end. */
    public static int a(Parcel in) {
        // Unlike the library's reader, this stub doesn't check that the header's field id marks an
        // object header, so any header is taken.
        int header = in.readInt();
        int size = size(in, header);
        int start = in.dataPosition();
        if (size < 0 || start + size > in.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + (start + size), in);
        }
        return start + size;
    }

    public static int d(Parcel in, int header) {
        int size = size(in, header);
        if (size != 4) {
            throw new ParseException("Expected size 4 got " + size, in);
        }
        return in.readInt();
    }

    public static <T extends Parcelable> T a(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = size(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(in);
        in.setDataPosition(start + size);
        return value;
    }

    public static Bundle m(Parcel in, int header) {
        int size = size(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = in.readBundle();
        in.setDataPosition(start + size);
        return value;
    }

    /** Skips a field that the reader doesn't know. */
    public static void b(Parcel in, int header) {
        int size = size(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }
}
