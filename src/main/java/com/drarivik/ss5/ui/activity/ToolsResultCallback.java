/*
 * On a progress value change, leaves the tools screen for the settings screen, started with code
 * 6.
 */
package com.drarivik.ss5.ui.activity;

import android.os.Handler;

import com.drarivik.screensavernew.widget.ProgressListener;

final class ToolsResultCallback implements ProgressListener {
    final ScreenSaverToolsActivity activity;

    ToolsResultCallback(ScreenSaverToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(final int value) {
        ScreenSaverSettingActivity.start(activity, 6);
        if (!activity.chargeSwitchOn) {
            // Only when the charge switch is off, a toast using the value as its count is posted
            // 1.5 seconds later, after this activity has finished.
            new Handler().postDelayed(new ToastRunnable(this, value), 1500);
        }
        // The activity finishes in both cases.
        activity.finish();
    }
}
