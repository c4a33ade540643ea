/*
 * Holds one decoded composite bitmap and its delay in milliseconds.
 */
package com.ixvatra.security.widget.gif;

import android.graphics.Bitmap;

final class GifFrame {
    public GifFrame(Bitmap im, int del) {
        bitmap = im;
        delay = del;
    }

    public Bitmap bitmap;

    public int delay;
}
