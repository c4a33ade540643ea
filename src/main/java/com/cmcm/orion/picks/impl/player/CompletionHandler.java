/*
 * Reacts to the end of playback: it queues CompletionRunnable on the player thread and reports the
 * stored duration to the size listener.
 */
package com.cmcm.orion.picks.impl.player;

import android.media.MediaPlayer;

final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    final PrepareState owner;

    CompletionHandler(PrepareState owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        PlayerThread.post(this.owner.player.state.thread, new CompletionRunnable(this));
        // notifySize gets duration as both width and height, so onSizeChanged receives (duration,
        // duration) on the main thread.
        PlayerCore.notifySize(this.owner.player, this.owner.player.duration, this.owner.player.duration);
    }
}
