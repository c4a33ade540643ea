/*
 * Forwards each broadcast it gets to RiskScanningActivity, then broadcasts a request to close open
 * system dialogs.
 */
package com.drarivik.screensavernew;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

public class RiskScanReceiver extends CMBaseReceiver {

    @Override
    public void onReceiveInter(Context context, Intent intent) {

    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
        // The copy keeps the broadcast's action, data and extras. NEW_TASK is needed to start an
        // activity from a receiver's context.
        Intent newIntent = new Intent(intent);
        newIntent.setClass(context, RiskScanningActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
        Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeDialog);
    }
}
