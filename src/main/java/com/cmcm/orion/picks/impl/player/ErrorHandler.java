/*
 * Handles MediaPlayer errors: it queues ErrorRunnable on the player thread, then forwards the
 * error to the listener set through Mp4Viewer.setOnErrorListener.
 */
package com.cmcm.orion.picks.impl.player;

import android.media.MediaPlayer;

final class ErrorHandler implements MediaPlayer.OnErrorListener {
    final PrepareState owner;

    ErrorHandler(PrepareState owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PlayerThread.post(this.owner.player.state.thread, new ErrorRunnable(this));
        try {
            if (this.owner.player.errorListener != null) {
                this.owner.player.errorListener.onError(mediaPlayer, what, extra);
            }
        } catch (Throwable error) {
            new StringBuilder("media player onError: ").append(error.getMessage());
        }
        // Returning false makes MediaPlayer also call its completion listener, so
        // CompletionHandler runs after an error too.
        return false;
    }
}
