/*
 * Runnable that stops the given Ringtone when it runs, and does nothing if the ringtone is null or
 * not playing, so running it more than once is harmless.
 */
package com.drarivik.screensavershared.base;

import android.media.Ringtone;

/**
 * 
 * 停止播放系统铃声的任务
 * 
 */
final class StopRingtoneTask implements Runnable {

    private Ringtone ringtone;

    StopRingtoneTask(Ringtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public final void run() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

}
