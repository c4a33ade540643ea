/*
 * Finishes the Activity given at construction when a broadcast with the preload action arrives,
 * but only once the package-visible allowed flag has been set to true. Until then, and for null
 * intents or any other action, it only logs or returns.
 */
package com.drarivik.screensavernew.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

class ChargeMasterEnableReceiver extends CMBaseReceiver {
    final Activity activity;
    final static String TAG = ChargeMasterEnableReceiver.class.getSimpleName();

    ChargeMasterEnableReceiver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts false, so the receiver ignores every broadcast until code in the same package
     * switches it on.
     */
    boolean allowed = false;

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        Log.d(TAG, "onReceive: when " + System.currentTimeMillis());

        if (intent == null) {
            Log.w(TAG, "onReceive: intent is null, skip");
            return;
        }

        if (!allowed) {
            Log.i(TAG, "onReceive: mIsAllow = " + allowed);
            return;
        }

        String action = intent.getAction();
        if (!"com.cmcm.screensaver.start.preload_action".equals(action)) {
            return;
        }
        // An activity that is already finishing is not finished again; that case, like a null
        // activity, only logs a warning.
        if (activity != null && !activity.isFinishing()) {
            Log.d(TAG, "onReceive: finish " + activity.getClass().getSimpleName());
            activity.finish();
        } else {
            Log.w(TAG, "onReceive: mActivity = null.");
        }
    }

}
