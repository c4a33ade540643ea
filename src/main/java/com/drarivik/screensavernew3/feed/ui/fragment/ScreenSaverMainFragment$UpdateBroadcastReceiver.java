package com.drarivik.screensavernew3.feed.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew3.feed.ui.ScreenOnReason;
import com.drarivik.screensavershared.base.BatteryActions;

/**
 * Routes the fragment's registered broadcasts. Actions are compared case-insensitively, except
 * screen-on, which uses exact equals.
 */
class ScreenSaverMainFragment$UpdateBroadcastReceiver extends CMBaseReceiver {

        private ScreenSaverMainFragment fragment;

        ScreenSaverMainFragment$UpdateBroadcastReceiver(final ScreenSaverMainFragment screenSaverMainFragment) {
            this.fragment = screenSaverMainFragment;
        }

        @Override
        public void onReceiveInter(final Context context, final Intent intent) {
            // A null intent or an empty action is ignored.
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            } else {
                Log.e("Action", String.valueOf(action));
            }
            if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
                this.fragment.refreshBatteryState();
            } else if ("com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
                // Battery connect updates the header now and again 2000 ms later. The delayed
                // update is scheduled only when a header helper exists.
                if (this.fragment.feedView != null) {
                    if (this.fragment.feedView.feedView != null) {
                        this.fragment.feedView.feedView.updateBatteryViews();
                        new Handler(Looper.getMainLooper()).postDelayed(new BatteryRefreshTask(this.fragment), 2000L);
                    }
                    if (this.fragment.feedView.getNotificationsWindow() != null) {
                        this.fragment.feedView.getNotificationsWindow().refreshBattery();
                    }
                }
            } else if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action)) {
                if (this.fragment.feedView != null) {
                    if (this.fragment.feedView.feedView != null) {
                        this.fragment.feedView.feedView.updateBatteryViews();
                    }
                    if (this.fragment.feedView.getNotificationsWindow() != null) {
                        this.fragment.feedView.getNotificationsWindow().refreshBattery();
                    }
                }
            } else if (BatteryActions.ACTION_BATTERY_CHANGED.equalsIgnoreCase(action)) {
                this.fragment.refreshBatteryState();
            } else {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    // 灭屏后打开屏幕重置为默认值
                    ScreenOnReason.setDefault();
                }
            }
        }

        /**
         * Intentionally empty; all handling happens in onReceiveInter.
         */
        @Override
        public void onReceiveInterAsync(final Context context, final Intent intent) {
        }
    }
