/*
 * Handles a click on the promotion by enabling the screen saver for the user. It marks the
 * activity as user-enabled, stores pref_enable_by_promote as true and notifies the shared
 * dependence holder. It then logs a scenario report (source 4, scenario 6, action 2) and calls
 * onEnabled directly, with no delay, unlike the 500 ms post in StartClickListener.
 */
package com.drarivik.screensavernew;

import android.view.View;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.ActionReport;
import com.drarivik.screensavernew.report.event.ScenarioReport;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;
import com.talvelor.util.ChargeMasterPrefs;

final class PromoteClickListener implements View.OnClickListener {
    private RiskScanningActivity activity;

    PromoteClickListener(RiskScanningActivity riskScanningActivity) {
        this.activity = riskScanningActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.enabledByUser = true;
        ScreenSaverPrefs.getInstance(this.activity.mContext).putBoolean("pref_enable_by_promote", true);
        DependenceHolder.instance.onScreenSaverEnabled();
        // Only when the screen was opened from a notification is the enable time recorded, as
        // current wall-clock millis. In that case an action report is also sent, carrying the
        // activity's app count and notification type.
        if (this.activity.fromNotification) {
            ChargeMasterHelper.getLogger();
            String tag = RiskScanningActivity.TAG;
            ChargeMasterPrefs.getInstance();
            ChargeMasterPrefs.setEnabledTimeFromNotification(System.currentTimeMillis());
            ReportManager.getInstance().report(new ActionReport((byte) 3, (byte) 1, this.activity.appCount, this.activity.notificationType));
        } else {
            ChargeMasterHelper.getLogger();
            String tag = RiskScanningActivity.TAG;
        }
        ReportManager.getInstance().report(new ScenarioReport((byte) 4, (byte) 6, (byte) 2));
        this.activity.onEnabled();
    }
}
