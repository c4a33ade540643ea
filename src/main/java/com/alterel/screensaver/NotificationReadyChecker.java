/*
 * Reports whether notification access is ready by asking the provider bridge for
 * "check_noti_ready". A null reply, whether the provider is unavailable or the call failed, counts
 * as not ready.
 */
package com.alterel.screensaver;

import android.os.Bundle;

import com.alterel.AppInitializer;
import com.alterel.screensaver.bridge.NotificationBridge;
import com.drarivik.notificationlib.notificationhelper.state.StateChecker;

public final class NotificationReadyChecker implements StateChecker {
    @Override
    public final boolean isEnabled() {
        Bundle response = NotificationBridge.getInstance().bridge.query(
                AppInitializer.getContext().getContentResolver(),
                "check_noti_ready", new Bundle());

        if (response != null) {
            return response.getBoolean("nc_status", false);
        } else {
            return false;
        }
    }
}
