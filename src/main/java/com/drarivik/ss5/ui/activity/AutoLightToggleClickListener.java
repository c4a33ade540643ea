/*
 * Flips the stored auto-light preference on each click, but only while both the charge screen and
 * the screen saver are enabled; otherwise the click does nothing. The default of true means a
 * missing value becomes false on the first click. After writing, the activity redraws its switches
 * from the new value.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

final class AutoLightToggleClickListener implements View.OnClickListener {
    private ScreenSaverNotificationSettingActivity activity;

    AutoLightToggleClickListener(ScreenSaverNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ScreenSaverNotificationSettingActivity.isChargeScreenEnabled() && ScreenSaverNotificationSettingActivity.isScreenSaverEnabled()) {
            ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
            boolean mSwitch = prefs.getBoolean("charge_screen_message_auto_light_switch", true);
            if (mSwitch) {
                prefs.putBoolean("charge_screen_message_auto_light_switch", false);
            } else {
                prefs.putBoolean("charge_screen_message_auto_light_switch", true);
            }
            activity.refreshSwitchStates();
        }
    }
}
