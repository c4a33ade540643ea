/*
 * Adapter from the platform MediaPlayer prepared callback to the SDK listener. It hands over the
 * wrapping VideoPlayer, so the listener works with the Player interface.
 */
package com.elderix.sdk.player;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private VideoPlayer player;
    private com.elderix.sdk.player.OnPreparedListener listener;

    PreparedListener(VideoPlayer player, com.elderix.sdk.player.OnPreparedListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void onPrepared(MediaPlayer platformPlayer) {
        this.listener.onPrepared(this.player);
    }
}
