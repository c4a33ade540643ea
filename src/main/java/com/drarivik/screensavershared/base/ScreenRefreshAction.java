/*
 * Callback that releases SoundPlayer's shared SoundPool once a prompt sound has played, so the
 * pool is not held between plays.
 */
package com.drarivik.screensavershared.base;

import com.drarivik.screensavernew.util.PlayCallback;
import com.drarivik.screensavernew.util.SoundPlayer;

/**
 * 
 * 提示音播放之后释放SoundPool
 * 
 */
final class ScreenRefreshAction implements PlayCallback {

    @Override
    public final void onSoundPlayed() {
        SoundPlayer.getInstance().releaseSoundPool();
    }

}
