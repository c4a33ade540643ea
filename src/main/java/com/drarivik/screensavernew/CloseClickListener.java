/*
 * Finishes the risk-scanning activity when the view is clicked, then logs the click as a scenario
 * report with source 4, scenario 1 and action 4.
 */
package com.drarivik.screensavernew;

import android.view.View;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.ScenarioReport;

final class CloseClickListener implements View.OnClickListener {
    private RiskScanningActivity activity;

    CloseClickListener(RiskScanningActivity riskScanningActivity) {
        this.activity = riskScanningActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        ReportManager.getInstance().report(new ScenarioReport((byte) 4, (byte) 1, (byte) 4));
    }
}
