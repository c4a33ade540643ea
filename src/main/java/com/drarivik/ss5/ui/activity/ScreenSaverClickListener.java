/*
 * Click handler that opens the local web page through LaunchHelper with the value 3 and a flag
 * that is true when the activity's fromType is 3. It then sends a settings report for the click.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

import com.drarivik.ss5.launch.LaunchHelper;
import com.drarivik.ss5.report.SettingsReport;

final class ScreenSaverClickListener implements View.OnClickListener {

    private ScreenSaverSettingActivity activity;

    ScreenSaverClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LaunchHelper.launchLocalWeb(
                this.activity,
                3,
                this.activity.fromType == 3);

        // Same report as the launcher entry except that features is 7 instead of 4.
        new SettingsReport()
                .setOp((byte) 2)
                .setSource(activity.getSourceCode())
                .setFeatures((byte) 7)
                .setAction((byte) 3)
                .send(false);
    }
}
