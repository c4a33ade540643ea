/*
 * Stand-in for Play services' WebImage (not served): an image's URL and size, parcelled by the
 * tree's WebImageCreator.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class WebImage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WebImageCreator();

    final int mVersionCode;
    final Uri url;
    final int width;
    final int height;

    public WebImage(int versionCode, Uri url, int width, int height) {
        this.mVersionCode = versionCode;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        WebImageCreator.writeImage(this, out, flags);
    }
}
