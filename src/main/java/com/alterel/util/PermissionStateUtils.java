/*
 * Checks the secure setting that lists the enabled notification listeners.
 */
package com.alterel.util;

import android.content.Context;
import android.provider.Settings;

public final class PermissionStateUtils {
    /**
     * True when the user granted the app notification access, which the screen saver needs to
     * show notifications.
     */
    public static boolean isPermissionGranted(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // The setting holds component names of the form package/class, so the package name
        // followed by a slash marks one of the app's own listeners; when the setting is null the
        // result is false.
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }
}
