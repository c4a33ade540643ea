/*
 * Checks whether the system ringtone picker activity is present, and reads a ringtone's display
 * title from its URI.
 */
package com.alterel.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public final class RingtoneUtils {
    public static boolean hasRingtonePicker(Context context) {
        boolean hasPicker = false;
        // The picker is looked up by its explicit component, so only that exact activity counts. A
        // missing activity, a null package manager or any thrown exception gives false.
        ComponentName componentName = new ComponentName("com.android.providers.media", "com.android.providers.media.RingtonePickerActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        try {
            PackageManager packageManager = context.getPackageManager();
            hasPicker = packageManager != null && packageManager.resolveActivity(intent, 0) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPicker;
    }

    public static String getRingtoneTitle(Context context, Uri uri) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        // When RingtoneManager returns no ringtone, null is returned instead of a title.
        return ringtone != null ? ringtone.getTitle(context) : null;
    }
}
