package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.common.internal.f;

public abstract class ImageTarget {
    UriKey key;


    /**
     * Runs with the delivered bitmap as a drawable, or with null for a missing image.
     */
    protected abstract void onImageReady(Drawable drawable);

    final void deliverBitmap(Context context, Bitmap bitmap) {
        f.ad(bitmap);
        onImageReady(new BitmapDrawable(context.getResources(), bitmap));
    }

    final void deliverNoImage() {
        onImageReady(null);
    }
}
