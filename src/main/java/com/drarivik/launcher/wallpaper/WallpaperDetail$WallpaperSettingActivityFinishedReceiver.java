package com.drarivik.launcher.wallpaper;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.launcher.MainHandler;

/**
 * On receipt, posts SettingFinishedRunnable to MainHandler queue 0 after 100 ms. The async hook
 * does nothing.
 */
class WallpaperDetail$WallpaperSettingActivityFinishedReceiver extends CMBaseReceiver {
    WallpaperDetail detail;

    @Override
    public void onReceiveInter(final Context context, final Intent intent) {
        final Runnable r = new SettingFinishedRunnable(this);

        MainHandler.postDelayed(0, r, 100);
    }

    @Override
    public void onReceiveInterAsync(final Context context, final Intent intent) {}
}
