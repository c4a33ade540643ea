/*
 * Receiver for a notification config broadcast; onReceiveInter matches the action and reads the
 * locker extra.
 */
package com.drarivik.notificationlib.notificationhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

public class NotificationCfgReciver extends CMBaseReceiver {
    @Override
    public void onReceiveInter(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals("com.cmcm.locker.notification.config.action")) {
            // A missing extra counts as enabled.
            boolean isLockerEnable = intent.getBooleanExtra("notification.key.locker", true);

            if(Build.VERSION.SDK_INT >= 18)
            {
            }
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
    }

}
