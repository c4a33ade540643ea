/*
 * Listens for the cloud config update broadcast and posts a CacheInitTask to BackgroundThread when
 * it arrives; the async callback is left empty.
 */
package com.drarivik.screensavershared.dependence;

import android.content.Context;
import android.content.Intent;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.cmcm.framecheck.receiver.CMBaseReceiver;

/**
 * 监听配置变更广播
 */
class PullConfigChangeReceiver extends CMBaseReceiver {

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored.
        if (intent != null && intent.getAction().equals("com.cmplay.activesdk.cloud_cfg.update")) {
            BackgroundThread.post(new CacheInitTask());
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }
}
