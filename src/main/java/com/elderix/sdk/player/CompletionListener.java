/*
 * Adapter from the platform MediaPlayer completion callback to the SDK listener. It passes the
 * wrapping VideoPlayer instead of the raw MediaPlayer, so callers see the Player interface.
 */
package com.elderix.sdk.player;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private VideoPlayer player;
    private com.elderix.sdk.player.OnCompletionListener listener;

    CompletionListener(VideoPlayer player, com.elderix.sdk.player.OnCompletionListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void onCompletion(MediaPlayer platformPlayer) {
        this.listener.onComplete(this.player);
    }
}
