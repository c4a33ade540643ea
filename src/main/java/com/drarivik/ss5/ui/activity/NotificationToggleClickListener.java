/*
 * Toggles the stored notify switch for the charge screen according to whether notification access
 * is granted, then redraws the activity's switches. It acts only while the charge screen is
 * enabled and an application context exists.
 */
package com.drarivik.ss5.ui.activity;

import android.util.Log;
import android.view.View;

import com.alterel.AppInitializer;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

final class NotificationToggleClickListener implements View.OnClickListener {
    private ScreenSaverNotificationSettingActivity activity;

    NotificationToggleClickListener(ScreenSaverNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ScreenSaverNotificationSettingActivity.isChargeScreenEnabled() && AppInitializer.getContext() != null) {
            ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
            boolean mSwitch = prefs.getBoolean("charge_screen_message_notify_switch", false);
            boolean isNotifyService = NotificationAccessUtils.isNotificationEnabled(activity);
            Log.d("isChargeScreenMess", "Status:" + mSwitch);
            Log.d("isNotifyService", "Status:" + isNotifyService);
            // There are three outcomes. If the switch is on and access is granted, it is turned
            // off. If access is missing, the switch is forced off and access is requested. If the
            // switch is off and access is granted, it is turned on. So while access is missing,
            // this click can never turn the switch on.
            if (mSwitch && isNotifyService) {
                prefs.putBoolean("charge_screen_message_notify_switch", false);
            } else {
                if (!isNotifyService) {
                    prefs.putBoolean("charge_screen_message_notify_switch", false);
                    ScreenSaverNotificationSettingActivity.requestNotificationAccess(activity);
                } else {
                    prefs.putBoolean("charge_screen_message_notify_switch", true);
                }
            }
            activity.refreshSwitchStates();
        }
    }
}
