/*
 * Ends the screensaver when a close-system-dialogs broadcast carries the reason "homekey", by
 * calling ScreenSaver4Activity.finishScreenSaver with reason 1. The recent-apps, lock and assist
 * reasons are only logged. The activity registers this receiver in onCreate and unregisters it in
 * onDestroy.
 */
package com.drarivik.screensavernew4;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

class HomeWatcherReceiver extends CMBaseReceiver {
    @Override
    public void onReceiveInter(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Log.d(ScreenSaver4Activity.TAG, "onReceive: action: " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            Log.d(ScreenSaver4Activity.TAG, "reason: " + reason);

            // Comparing from the literal side means a broadcast with no "reason" extra (null) does
            // not throw; it falls through every branch.
            if ("homekey".equals(reason)) {
                Log.d(ScreenSaver4Activity.TAG, "home key");
                ScreenSaver4Activity.finishScreenSaver(1);
            } else if ("recentapps".equals(reason)) {
                Log.d(ScreenSaver4Activity.TAG, "long press home key or activity switch");
            } else if ("lock".equals(reason)) {
                Log.d(ScreenSaver4Activity.TAG, "lock");
            } else if ("assist".equals(reason)) {
                Log.d(ScreenSaver4Activity.TAG, "assist");
            }
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }

	}
