/*
 * Runnable that replays a deferred image response to its ImageLoadListener, marked as not
 * immediate.
 */
package com.talvelor.sideslip.feed.ui.common;

import com.android.volley.toolbox.ImageLoader;

final class ImageDeliveryTask implements Runnable {
    private ImageLoadListener listener;
    private ImageLoader.ImageContainer response;

    ImageDeliveryTask(ImageLoadListener imageLoadListener, ImageLoader.ImageContainer response) {
        this.listener = imageLoadListener;
        this.response = response;
    }

    @Override
    public final void run() {
        // Passing false stops the listener from posting again and makes it apply the bitmap or the
        // default image.
        this.listener.onResponse(this.response, false);
    }
}
