/*
 * Reads and writes WebImage in the SafeParcel layout, a framed block of fields numbered 1 to 4 for
 * version code, url, width and height. writeImage opens the block, writes each field under its id
 * and closes it. createFromParcel reads headers until the block's end, dispatches on each field
 * id, and then builds the WebImage.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class WebImageCreator implements Parcelable.Creator {
    static void writeImage(WebImage webImage, Parcel out, int flags) {
        int start = SafeParcelWriter.u(out, 20293);
        SafeParcelWriter.d(out, 1, webImage.mVersionCode);
        SafeParcelWriter.a(out, 2, webImage.url, flags);
        SafeParcelWriter.d(out, 3, webImage.width);
        SafeParcelWriter.d(out, 4, webImage.height);
        // v is given the start position returned by u, so the two calls must pair around the field
        // writes.
        SafeParcelWriter.v(out, start);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.a(in);
        // Fields absent from the parcel keep these defaults: a null uri and zero numbers.
        Uri uri = null;
        int versionCode = 0;
        int width = 0;
        int height = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id.
            switch (65535 & header) {
                case 1:
                    versionCode = SafeParcelReader.d(in, header);
                    break;
                case 2:
                    uri = SafeParcelReader.a(in, header, Uri.CREATOR);
                    break;
                case 3:
                    width = SafeParcelReader.d(in, header);
                    break;
                case 4:
                    height = SafeParcelReader.d(in, header);
                    break;
                default:
                    // Field ids not listed above are passed to SafeParcelReader.b rather than ending the loop.
                    SafeParcelReader.b(in, header);
                    break;
            }
        }
        // Stopping past the block's end means a field overran its length, so parsing fails instead
        // of returning a WebImage.
        if (in.dataPosition() == end) {
            return new WebImage(versionCode, uri, width, height);
        }
        String str = "Overread allowed size end=";
        // The capacity of 37 only sizes the builder; longer messages still fit.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append(str).append(end).toString(), in);
    }

    @Override
    public Object[] newArray(int size) {
        return new WebImage[size];
    }
}
