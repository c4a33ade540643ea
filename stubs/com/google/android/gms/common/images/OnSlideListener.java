/*
 * Stand-in for the listener of Play services' image manager (not served), under the name that
 * WeakImageTarget gives it. WeakImageTarget compares listeners and hands each the loaded image.
 */
package com.google.android.gms.common.images;

import android.graphics.drawable.Drawable;

public interface OnSlideListener {
    /** The loaded image, or null when there is none. */
    void onImageLoaded(Drawable drawable);
}
