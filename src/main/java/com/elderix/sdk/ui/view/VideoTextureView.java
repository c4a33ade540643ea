/*
 * A TextureView that can copy its current frame into a bitmap and later recycle it, with a handler
 * bound to the app's main thread.
 */
package com.elderix.sdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.TextureView;

/**
 * The video surface of a video card. It keeps the last frame (captureFrame) to show as the cover
 * when playback stops.
 */
public class VideoTextureView extends TextureView {
    public Bitmap frame = null;
    public boolean rendering = false;
    public Handler handler = null;

    public VideoTextureView(Context context) {
        super(context);
        // The handler posts to the main looper of the context's app.
        this.handler = new Handler(context.getMainLooper());
    }

    public void captureFrame() {
        try {
            // getBitmap needs an available surface; before that, or if it throws, no frame is
            // kept.
            if (isAvailable()) {
                this.frame = getBitmap();
            }
        } catch (Exception e) {
            this.frame = null;
        }
    }

    public void releaseFrame() {
        // A frame already recycled elsewhere is not recycled twice, and the field is cleared in
        // every case.
        if (this.frame != null && !this.frame.isRecycled()) {
            this.frame.recycle();
        }
        this.frame = null;
    }
}
