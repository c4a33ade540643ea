/*
 * Clears the view's current frame, decoder and animation thread reference, so that a later loadGif
 * decodes the file again.
 */
package com.ixvatra.security.widget.gif;

final class GifResetRunnable implements Runnable {
    private GifImageView view;

    GifResetRunnable(GifImageView gifImageView) {
        view = gifImageView;
    }

    public final void run() {
        view.currentFrame = null;
        view.decoder = null;
        view.animationThread = null;
    }
}
