/*
 * Opens the over-charging reminder screen from the settings activity and reports the action.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

import com.drarivik.ss5.report.SettingsReport;

final class OverChargingReminderClickListener implements View.OnClickListener {
    private ScreenSaverSettingActivity activity;

    OverChargingReminderClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Disabled views are ignored, so no screen opens and no report is sent.
        if (view.isEnabled()) {
            OverChargingReminderActivity.start(activity.getApplicationContext(), activity.fromType);
            new SettingsReport().setOp((byte)2).setSource(activity.getSourceCode()).setFeatures((byte)3).setAction((byte)3).send(false);
        }
    }
}
