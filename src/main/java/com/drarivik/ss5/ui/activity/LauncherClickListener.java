/*
 * Click handler that opens LauncherMainActivity with a source number chosen from how the settings
 * activity was opened, then sends a settings report for the click.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.ss5.report.SettingsReport;

final class LauncherClickListener implements View.OnClickListener {

    private ScreenSaverSettingActivity activity;

    LauncherClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A fromType of 3 gives source 1, and any other value gives source 4.
        if(this.activity.fromType == 3) {
            LauncherMainActivity.startWithSource(this.activity, 1);
        } else {
            LauncherMainActivity.startWithSource(this.activity, 4);
        }

        // The report carries the activity's own source code, not the launcher source chosen above,
        // with features 4 and action 3.
        new SettingsReport()
                .setOp((byte) 2)
                .setSource(activity.getSourceCode())
                .setFeatures((byte) 4)
                .setAction((byte) 3)
                .send(false);
    }
}
