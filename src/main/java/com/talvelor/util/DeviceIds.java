/*
 * Reads the Android ID from secure settings; any exception, including one from a null context,
 * yields an empty string.
 */
package com.talvelor.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIds {
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            return "";
        }
    }
}
