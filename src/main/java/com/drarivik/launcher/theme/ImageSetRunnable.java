/*
 * Sets a loaded theme bitmap into an ImageView. MineListImageCallback posts it through MainHandler
 * so the view is changed from there.
 */
package com.drarivik.launcher.theme;

import android.widget.ImageView;

final class ImageSetRunnable implements Runnable {
    private ImageView imageView;
    private ThemeBitmapResult result;

    ImageSetRunnable(ImageView imageView, ThemeBitmapResult result) {
        this.imageView = imageView;
        this.result = result;
    }

    public final void run() {
        imageView.setImageBitmap(result.bitmap);
    }
}
