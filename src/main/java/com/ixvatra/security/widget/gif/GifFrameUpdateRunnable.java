/*
 * Sets the view's current frame as its image, but only while animation is running and the bitmap
 * exists and has not been recycled.
 */
package com.ixvatra.security.widget.gif;

final class GifFrameUpdateRunnable implements Runnable {

    private GifImageView view;

    GifFrameUpdateRunnable(GifImageView gifImageView) {
        view = gifImageView;
    }

    public final void run() {
        if (view.running && view.currentFrame != null && !view.currentFrame.isRecycled()) {
            view.setImageBitmap(view.currentFrame);
        }
    }
}
