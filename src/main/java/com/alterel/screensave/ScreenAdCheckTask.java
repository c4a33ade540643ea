/*
 * Background half of schedulePreload: it reads charge_screen_switch off the main thread and, only
 * when it is on, hands a PreloadScheduleTask to ScreenADReceiver.mHandler, which must already
 * exist.
 */
package com.alterel.screensave;

import android.content.Context;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

final class ScreenAdCheckTask implements Runnable {
    final Context appContext;

    ScreenAdCheckTask(Context context) {
        appContext = context;
    }

    @Override
    public final void run() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        if (prefs.getBoolean("charge_screen_switch", false)) {
            ScreenADReceiver.mHandler.post(new PreloadScheduleTask(this));
        }
    }
}
