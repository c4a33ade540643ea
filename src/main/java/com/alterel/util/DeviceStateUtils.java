/*
 * Reads the keyguard state through a KeyguardManager fetched from the app context on every call.
 */
package com.alterel.util;

import android.app.KeyguardManager;
import android.content.Context;

import com.ixvatra.security.AppContext;

public final class DeviceStateUtils {

    private static KeyguardManager keyguard() {
        return (KeyguardManager) AppContext.getContext().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static boolean isDeviceLocked() {
        // True while the keyguard is locked, whatever kind of lock is set.
        return keyguard().isKeyguardLocked();
    }

    /**
     * True when the lock screen needs a PIN, pattern or password.
     */
    public static boolean isDeviceSecure() {
        return keyguard().isKeyguardSecure();
    }
}
