/*
 * Reacts to the system wallpaper-changed broadcast. When the screen saver is off it stores a
 * boolean flag through DependenceHolder. When it is on it posts a WallpaperBlurTask to a
 * background thread. All work runs in the synchronous receive hook, and the async hook is empty.
 */
package com.talvelor.cover;

import android.content.Context;
import android.content.Intent;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.blur.WallpaperBlurTask;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

/**
 * 壁纸变更 BroadcastReceiver
 */
public class WallpaperChangeReceiver extends CMBaseReceiver {

    @Override
    public void onReceiveInter(Context context, Intent intent) {

        // A null intent or action is ignored, and any action other than ACTION_WALLPAPER_CHANGED
        // falls through with no effect.
        if (intent != null && intent.getAction() != null) {
            if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
                ChargeMasterHelper.getLogger();
                if (!DependenceHolder.instance.isScreenSaverOn()) {
                    DependenceHolder.instance.setBoolPref("screen_saver_wallpaper_changed", true);
                } else {
                    BackgroundThread.post(new WallpaperBlurTask(context));
                }
            }
        }
    }

    @Override
    public void onReceiveInterAsync(Context paramContext, Intent paramIntent) {

    }
}
