/*
 * Handles the refresh broadcast that ConfigScheduler sets up, asking RequestConfigLoader for a
 * fresh config.
 */
package com.cmcm.adsdk.requestconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily alarm of ConfigScheduler and asks the server for a new config.
 */
public final class ConfigMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored, so only the refresh alarm triggers a
        // request.
        if (intent != null && "com.cmcm.adsdk.ConfigMonitor_Action".equals(intent.getAction())) {
            RequestConfigLoader.getInstance().requestConfig();
        }
    }
}
