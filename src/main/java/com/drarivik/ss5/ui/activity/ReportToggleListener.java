/*
 * Click handler that flips the stored isAllowedReportInfo flag and shows the new value through the
 * activity's setAllowReportChecked.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

final class ReportToggleListener implements View.OnClickListener {

    private ScreenSaverSettingActivity activity;

    ReportToggleListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final  void onClick(View v) {
        // A missing key reads as true, so the first click on a fresh install stores false.
        boolean isAllow = ScreenSaverPrefs.getInstance(AppInitializer.getContext())
                .getBoolean("isAllowedReportInfo", true);

        ScreenSaverPrefs.getInstance(this.activity).putBoolean(
                "isAllowedReportInfo",
                !isAllow);
        // The negated value is passed directly rather than read back from the preferences.
        this.activity.setAllowReportChecked(!isAllow);
    }
}
