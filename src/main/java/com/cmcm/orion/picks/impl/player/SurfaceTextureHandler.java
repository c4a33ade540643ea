/*
 * Connects the view's SurfaceTexture to the player: a new Surface is handed over when the texture
 * becomes available and null when it is destroyed, both through the controller thread.
 */
package com.cmcm.orion.picks.impl.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

final class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
    private Mp4Viewer viewer;

    SurfaceTextureHandler(Mp4Viewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
        if (this.viewer.player != null) {
            this.viewer.player.setSurface(new Surface(surface));
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.viewer.player != null) {
            this.viewer.player.setSurface(null);
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
