/*
 * Handles the outcome of a notification permission request made from the notification settings
 * screen.
 */
package com.drarivik.ss5.ui.activity;

import com.alterel.AppInitializer;
import com.alterel.permission.PermissionCallback;
import com.alterel.permission.popup.PopWindowManager;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

/**
 * A callback to handle success obtaining notification permission
 */
final class NotifyPermissionCallback implements PermissionCallback {
    private ScreenSaverNotificationSettingActivity activity;

    NotifyPermissionCallback(ScreenSaverNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        // On a grant, both the notify and auto-light preferences are turned on, and the settings
        // screen is launched again with the same fromType.
        if (result) {
            ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putBoolean("charge_screen_message_notify_switch", true);
            ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putBoolean("charge_screen_message_auto_light_switch", true);
            ScreenSaverNotificationSettingActivity.launch(activity, activity.fromType);
        }
        // Runs on grant and denial alike, clearing every popup held by the shared manager.
        PopWindowManager.getInstance().removeAll();
    }
}
