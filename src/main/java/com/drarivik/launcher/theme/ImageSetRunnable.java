package com.drarivik.launcher.theme;

import android.widget.ImageView;

final class ImageSetRunnable implements Runnable {
    private ImageView imageView;
    private ThemeBitmapResult result;

    ImageSetRunnable(ImageView imageView2, ThemeBitmapResult result2) {
        imageView = imageView2;
        result = result2;
    }

    /**
     * Runs after being posted through MainHandler.
     */
    public final void run() {
        imageView.setImageBitmap(result.bitmap);
    }
}
