/*
 * Starts a pull on any broadcast it receives, without the poll-interval check; start still ignores
 * it before initialization or while a pull runs.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The config request names the language, so a locale change pulls again.
 */
public class EnvChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PullCloudConfig.getInstance().start();
    }
}
