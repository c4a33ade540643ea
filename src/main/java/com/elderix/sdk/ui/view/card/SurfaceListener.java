/*
 * Keeps the card's Surface in step with the TextureView's surface, and starts playback if it was
 * waiting only for the surface.
 */
package com.elderix.sdk.ui.view.card;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/** Hands the video view's surface to the card, and to the player once the card plays. */
final class SurfaceListener implements TextureView.SurfaceTextureListener {
    private final CardVideoView card;

    SurfaceListener(CardVideoView card) {
        this.card = card;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        card.surface = new Surface(texture);
        // Hands a new surface to the cache, so a video already running in it can draw on the new
        // surface.
        if (card.adCache != null) {
            card.adCache.setSurface(card.surface);
        }
        // Covers a play request made before the surface existed: playing is set but PlayTask has
        // not run, so playVideo is called now.
        if (card.playing && !card.started2) {
            card.playVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The card's reference is dropped first, and then true lets the TextureView release the
        // SurfaceTexture itself.
        card.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
