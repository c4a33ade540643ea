/*
 * Wraps a Uri so that keys compare and hash by that Uri alone.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

import com.google.android.gms.common.internal.ap;

import java.util.Arrays;

final class UriKey {
    private Uri uri;

    public UriKey(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UriKey) ? this != obj ? ap.equal(((UriKey) obj).uri, this.uri) : true : false;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array of the Uri keeps hashCode consistent with equals.
        Object[] objArr = new Object[1];
        objArr[0] = this.uri;
        return Arrays.hashCode(objArr);
    }
}
