/*
 * Shows frame 0 of the view's decoder on the view when a decoder exists and has at least one
 * frame.
 */
package com.ixvatra.security.widget.gif;

final class GifFirstFrameRunnable implements Runnable {
    private GifImageView view;

    GifFirstFrameRunnable(GifImageView gifImageView) {
        view = gifImageView;
    }

    public final void run() {
        if (view.decoder != null && view.decoder.getFrame(0) != null) {
            view.setImageBitmap(view.decoder.getFrame(0));
        }
    }
}
