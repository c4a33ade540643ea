/*
 * Calls DeepConfigCache.refreshCache on every broadcast it receives, ignoring the intent's extras,
 * so cached sections are read again from the new config.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the cached config sections after ConfigUpdater took a new config.
 */
public class CloudDataChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeepConfigCache.refreshCache();
    }
}
