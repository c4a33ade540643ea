/*
 * Volley image callback bound to one NetworkImageView. It shows the loaded bitmap with an optional
 * fade-in, or falls back to the view's default or error resource when those ids are non-zero.
 */
package com.talvelor.sideslip.feed.ui.common;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageLoadListener implements ImageLoader.ImageListener {
    private NetworkImageView imageView;
    private boolean immediate;

    ImageLoadListener(NetworkImageView imageView, boolean immediate) {
        this.imageView = imageView;
        this.immediate = immediate;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // An id of 0 means no error image is set, so the view keeps whatever it shows.
        if (this.imageView.errorImageResId != 0) {
            this.imageView.setImageResource(this.imageView.errorImageResId);
        }
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley calls back immediately inside ImageLoader.get with a cached bitmap or null. When
        // the view asked for immediate handling, which it does from onLayout for a new url, that
        // first call is posted through ImageDeliveryTask so the image is set after the layout pass
        // rather than inside it.
        if (isImmediate && this.immediate) {
            this.imageView.post(new ImageDeliveryTask(this, response));
        } else if (response.getBitmap() != null) {
            this.imageView.setImageBitmap(response.getBitmap());
            if (this.imageView.fadeInAnimation != null) {
                this.imageView.startAnimation(this.imageView.fadeInAnimation);
            }
        } else if (this.imageView.defaultImageResId != 0) {
            this.imageView.setImageResource(this.imageView.defaultImageResId);
        }
    }
}
