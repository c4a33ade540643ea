/*
 * On click, clears the activity's static repair state and logs a scenario report (source 5,
 * scenario 4, action 2). Only then does it finish the activity, so the report is queued before
 * finish runs.
 */
package com.drarivik.screensavernew;

import android.view.View;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.ScenarioReport;

final class ExitClickListener implements View.OnClickListener {
    private RiskScanningActivity activity;

    ExitClickListener(RiskScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RiskScanningActivity.clearRepairState();
        ReportManager.getInstance().report(new ScenarioReport((byte) 5, (byte) 4, (byte) 2));
        this.activity.finish();
    }
}
