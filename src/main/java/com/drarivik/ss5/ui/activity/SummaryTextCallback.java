/*
 * Copies new night time range text into the activity's label.
 */
package com.drarivik.ss5.ui.activity;

import android.text.TextUtils;

import com.drarivik.screensaver.ui.NightTimeListener;

final class SummaryTextCallback implements NightTimeListener {
    private ScreenSaverNotificationSettingActivity activity;

    SummaryTextCallback(ScreenSaverNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNightTimeChanged(String content) {
        // Null or empty content leaves the label's previous text in place.
        if (!TextUtils.isEmpty(content)) {
            activity.nightModeTimeText.setText(content);
        }
    }
}
