package com.alterel.permission.popup;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

/**
 * Closes the owning AccAndOverlayTipsPop when system dialogs close or its own close action
 * arrives.
 */
class AccAndOverlayTipsPop$HomeWatcherReceiver extends CMBaseReceiver {

    private AccAndOverlayTipsPop pop;

    private AccAndOverlayTipsPop$HomeWatcherReceiver(AccAndOverlayTipsPop pop) {
        this.pop = pop;
    }

    /**
     * The byte argument is ignored. This constructor just delegates.
     */
    AccAndOverlayTipsPop$HomeWatcherReceiver(AccAndOverlayTipsPop pop, byte b) {
        this(pop);
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        String action = intent.getAction();
        // Both checks run. An action matching either one finishes the window.
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            this.pop.finish();
        }
        if ("action.accandoverlaytipspop.close".equals(action)) {
            this.pop.finish();
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }

}
