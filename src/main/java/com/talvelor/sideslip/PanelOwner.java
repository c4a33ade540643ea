/*
 * Handles screen and close-all broadcasts for the side panel service by mapping each action to a
 * task posted on MainHandler, each task built with this receiver so it can reach the service.
 * Screen off also throttles the service's background task through a timestamp saved in
 * SideSlipPreferences.
 */
package com.talvelor.sideslip;

import android.content.Context;
import android.content.Intent;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.util.MainHandler;

/**
 * The side panel service's screen receiver: screen off resets the panels, user present closes
 * them, screen on tells them, and the close-all action hides them.
 */
final class PanelOwner extends CMBaseReceiver {
    /**
     * Package-visible so the posted tasks, which receive this receiver, can reach the service and
     * its backgroundTask.
     */
    final SlideSlipService service;

    PanelOwner(SlideSlipService service) {
        this.service = service;
    }

    /**
     * The synchronous callback is left empty; all handling happens in onReceiveInterAsync.
     */
    @Override
    public void onReceiveInter(Context context, Intent intent) {

    }

    // Each branch posts its work to MainHandler instead of acting here, so panel changes run
    // through the main handler's queue.
    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            MainHandler.getInstance().postDelayed(new PanelRefreshTask(this), 0L);
            // Example: a timestamp saved ten hours ago gives 36,000,000 ms, which is not above
            // 43,200,000, so no report is posted.
            long lastTime = System.currentTimeMillis()
                    - SideSlipPreferences.getInstance().getLastFuyipingReportActiveTime();
            // Report at most once per 12 hours (43,200,000 ms). The timestamp is saved before
            // the task is posted, so another screen-off within the window does not post it
            // again.
            if (lastTime > 60 * 60 * 1000 * 12) {
                SideSlipPreferences.getInstance().saveLong("last_fuyiping_report_active_time",
                        System.currentTimeMillis());
                BackgroundThread.post(service.backgroundTask);
            }
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            MainHandler.getInstance().postDelayed(new PanelResetTask(this), 0L);
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            MainHandler.getInstance().postDelayed(new ScreenOnTask(this), 0L);
        } else if (action.equals(SlideSlipService.closeAllWindowsAction)) {
            // The close-all hide runs one second after the action arrives rather than at once.
            MainHandler.getInstance().postDelayed(new HidePanelTask(this), 1000L);
        }
    }
}
