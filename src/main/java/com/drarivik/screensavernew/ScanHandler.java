/*
 * Handles only message code 65536, sent by initProcessNames; other codes are ignored. It shows the
 * welcome view for the activity's current processPkgNames with a FinishCallback, and starts the
 * view's animation only when show returns a view.
 */
package com.drarivik.screensavernew;

import android.os.Handler;
import android.os.Message;

import com.drarivik.screensavernew.widget.ScreenSaverWelcomeView;

final class ScanHandler extends Handler {
    private RiskScanningActivity activity;

    ScanHandler(final RiskScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 65536: {
                final RiskScanningActivity activity = this.activity;
                // The package list is read here, when the message runs, so a change made after
                // sending is the one shown.
                activity.welcomeView = ScreenSaverWelcomeView.show(activity, activity.processPkgNames, true, false, new FinishCallback(activity));
                if (activity.welcomeView != null) {
                    activity.welcomeView.playAnimation();
                    break;
                }
                break;
            }
        }
    }
}
