/*
 * Opens the notification settings screen from the settings activity and sends a settings report of
 * the action.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

import com.drarivik.ss5.report.SettingsReport;

final class NotificationReminderClickListener implements View.OnClickListener {
    private ScreenSaverSettingActivity activity;

    NotificationReminderClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clicks on a disabled view neither navigate nor report.
        if (view.isEnabled()) {
            ScreenSaverNotificationSettingActivity.launch(activity.getApplicationContext(), activity.fromType);
            new SettingsReport().setOp((byte)2).setSource(activity.getSourceCode()).setFeatures((byte)2).setAction((byte)3).send(false);
        }
    }
}
