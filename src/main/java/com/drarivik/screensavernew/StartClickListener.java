/*
 * Handles the start click: logs a scenario report (source 5, scenario 5, action 2), clears the
 * repair state, marks the activity as user-enabled and notifies the dependence holder. It then
 * defers onEnabled by 500 ms through a DelayedStartTask.
 */
package com.drarivik.screensavernew;

import android.view.View;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.ScenarioReport;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

final class StartClickListener implements View.OnClickListener {
    /**
     * Package-visible so that the DelayedStartTask it creates can reach the activity.
     */
    final RiskScanningActivity activity;

    StartClickListener(RiskScanningActivity riskScanningActivity) {
        this.activity = riskScanningActivity;
    }

    @Override
    public final void onClick(View view) {
        ReportManager.getInstance().report(new ScenarioReport((byte) 5, (byte) 5, (byte) 2));
        RiskScanningActivity.clearRepairState();
        this.activity.enabledByUser = true;
        ChargeMasterHelper.getLogger();
        String tag = RiskScanningActivity.TAG;
        DependenceHolder.instance.onScreenSaverEnabled();
        // The task is stored on the activity before it is posted. A second click replaces this
        // stored reference with a new task.
        this.activity.delayedRunnable = new DelayedStartTask(this);
        this.activity.handler.postDelayed(this.activity.delayedRunnable, 500);
    }
}
