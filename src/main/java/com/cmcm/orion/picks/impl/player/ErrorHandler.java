package com.cmcm.orion.picks.impl.player;

import android.media.MediaPlayer;

final class ErrorHandler implements MediaPlayer.OnErrorListener {
    final PrepareState owner;

    ErrorHandler(PrepareState owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // The state change is posted to the player thread. A throwing external listener is caught.
        PlayerThread.post(this.owner.player.state.thread, new ErrorRunnable(this));
        try {
            if (this.owner.player.errorListener != null) {
                this.owner.player.errorListener.onError(mediaPlayer, i, i1);
            }
        } catch (Throwable th) {
            new StringBuilder("media player onError: ").append(th.getMessage());
        }
        // Returning false makes MediaPlayer call the OnCompletionListener as well.
        return false;
    }
}
