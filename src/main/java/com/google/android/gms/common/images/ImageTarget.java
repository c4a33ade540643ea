package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.common.internal.f;

public abstract class ImageTarget {
    UriKey key;


    /**
     * Runs after both a delivered bitmap and a missing image, so this call alone doesn't tell them
     * apart.
     */
    protected abstract void onImageReady();

    final void deliverBitmap(Context context, Bitmap bitmap) {
        f.ad(bitmap);
        new BitmapDrawable(context.getResources(), bitmap);
        onImageReady();
    }

    final void deliverNoImage() {
        onImageReady();
    }
}
