/*
 * Decides whether this app holds notification-listener access, first by parsing the secure setting
 * that lists enabled listeners and then by falling back to the checker kept in StateHolder. It
 * also builds the intent that opens the matching system settings screen. isNotificationEnabled
 * returns false below API 14 without consulting either source.
 */
package com.drarivik.notificationlib.notificationhelper;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarivik.notificationlib.notificationhelper.state.StateHolder;

public final class NotificationAccessUtils {
    /*
     * 检查通知访问权限
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return false;
        }

        boolean enabled = false;
        if (isListenerEnabledInSettings(context)) {
            enabled = true;
        } else {
            // Reached only when the setting has no entry for this package; StateHolder.checker
            // must already be assigned, since it is dereferenced without a null check.
            enabled = isEnabledByChecker();
        }

        return enabled;
    }

    public static boolean isListenerEnabledInSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final String settingName = "enabled_notification_listeners";
            final ContentResolver resolver = context.getContentResolver();
            final String keysString = Settings.Secure.getString(resolver, settingName);

            if (!TextUtils.isEmpty(keysString)) {
                // The value is a colon-separated list of flattened component names, e.g.
                // "a.b/.Svc:c.d/.Svc"; only the package part is compared, so any listener service
                // in this app counts.
                final String[] keys = keysString.split(":");
                for (int i = 0; i < keys.length; i++) {
                    final ComponentName componentName = ComponentName.unflattenFromString(keys[i]);
                    if (componentName == null) {
                        continue;
                    } else if (componentName.getPackageName().equals(context.getPackageName())) {
                        //just check current package name
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isEnabledByChecker() {
        return StateHolder.checker.isEnabled();
    }

    public static Intent createSettingsIntent() {
        final Intent intent;
        // API 18 equals JELLY_BEAN_MR2 above; notification listeners arrived at that level, so
        // older versions open accessibility settings instead.
        if (Build.VERSION.SDK_INT >= 18) {
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        } else {
            intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
