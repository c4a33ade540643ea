/*
 * Broadcast receiver that finishes its UsageAccessTipsPop on the system close-dialogs broadcast,
 * which a home press sends, or on the app broadcast action.usageaccess.close. UsageAccessTipsPop
 * registers it for both actions.
 */
package com.alterel.permission.popup;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

class HomeWatcherReceiver extends CMBaseReceiver{

    private UsageAccessTipsPop usageAccessTips;

    private HomeWatcherReceiver(UsageAccessTipsPop usageAccessTipsPop) {
        this.usageAccessTips = usageAccessTipsPop;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor from package code.
     */
    HomeWatcherReceiver(UsageAccessTipsPop usageAccessTipsPop, byte b) {
        this(usageAccessTipsPop);
    }

    public void onReceiveInter(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            usageAccessTips.finish();
        }
        if ("action.usageaccess.close".equals(action)) {
            usageAccessTips.finish();
        }
    }

    public void onReceiveInterAsync(Context context, Intent intent) {

    }

}
