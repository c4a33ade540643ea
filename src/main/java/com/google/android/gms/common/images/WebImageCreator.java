package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class WebImageCreator implements Parcelable.Creator {
    static void writeImage(WebImage webImage, Parcel out, int flags) {
        int start = a.u(out, 20293);
        // Field ids 1 to 4 must stay in step with the cases in createFromParcel, or parcels will
        // be read into the wrong fields.
        a.d(out, 1, webImage.mVersionCode);
        a.a(out, 2, webImage.url, flags);
        a.d(out, 3, webImage.width);
        a.d(out, 4, webImage.height);
        a.v(out, start);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = zza.a(in);
        Uri uri = null;
        // Fields missing from the parcel keep these defaults of 0 or null.
        int versionCode = 0;
        int width = 0;
        int height = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id.
            switch (65535 & header) {
                case 1:
                    versionCode = zza.d(in, header);
                    break;
                case 2:
                    uri = zza.a(in, header, Uri.CREATOR);
                    break;
                case 3:
                    width = zza.d(in, header);
                    break;
                case 4:
                    height = zza.d(in, header);
                    break;
                default:
                    // Field ids not listed above are passed to zza.b rather than ending the loop.
                    zza.b(in, header);
                    break;
            }
        }
        // Reading must stop exactly at end. Any other position throws below.
        if (in.dataPosition() == end) {
            return new WebImage(versionCode, uri, width, height);
        }
        String str = "Overread allowed size end=";
        // Capacity 37 covers the 26-character prefix plus up to 11 characters for an int.
        throw new zza.zza(new StringBuilder(37).append(str).append(end).toString(), in);
    }

    @Override
    public Object[] newArray(int size) {
        return new WebImage[size];
    }
}
