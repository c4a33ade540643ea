package com.alterel.permission.popup;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

/**
 * Closes the owning NotificationAccessTipsPop on CLOSE_SYSTEM_DIALOGS or
 * action.notificationaccess.close.
 */
class NotificationAccessTipsPop$HomeWatcherReceiver extends CMBaseReceiver {

    private NotificationAccessTipsPop pop;

    private NotificationAccessTipsPop$HomeWatcherReceiver(NotificationAccessTipsPop pop) {
        this.pop = pop;
    }

    /**
     * The byte argument is ignored. This constructor just delegates.
     */
    NotificationAccessTipsPop$HomeWatcherReceiver(NotificationAccessTipsPop pop, byte b) {
        this(pop);
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        String action = intent.getAction();
        // Both checks run. An action matching either one finishes the window.
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            this.pop.finish();
        }
        if ("action.notificationaccess.close".equals(action)) {
            this.pop.finish();
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }

}
