package com.drarivik.screensavernew.util;

import android.media.SoundPool;
import android.util.Log;

/**
 * Starts playback once the pool reports that a load has completed.
 */
final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    private SoundPlayer player;
    private PlayCallback callback;
    
    SoundLoadListener(SoundPlayer player, PlayCallback callback) {
        this.player = player;
        this.callback = callback;
    }
    
    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId,
        int status) {
        Log.d(SoundPlayer.TAG,
            "playSound: onLoadComplete, sSoundId = " + player.soundId + ", mResId" + player.resId);
        // The pool may have been released between the load request and its completion.
        if (null == player.soundPool) {
            Log.d(SoundPlayer.TAG, "playSound: sSoundPool still null, return.");
            return;
        }
        // Plays player.soundId, not sampleId, at full volume on both sides, with no loop and
        // normal rate.
        player.soundPool.play(player.soundId, 1, 1, 0, 0, 1);
        // The callback runs after a 3-second wait on a thread of its own, so the thread that
        // delivers load events (the main thread) is not held.
        if(callback != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.pauseBriefly();
                    callback.onSoundPlayed();
                }
            }).start();
        }
    }
}
