/*
 * Static helpers for other apps: two identical install checks that delegate to PackageChecker, a
 * launch-intent lookup, and a start call that reports failure instead of throwing.
 */
package com.talvelor.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Checks for and launches other installed apps.
 */
public final class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        return PackageChecker.isPackageInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageChecker.isPackageInstalled(context, packageName);
    }

    /** The app's launcher intent, or null when it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity or
        // isn't installed.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** Starts the activity in a new task; false when nothing can take the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // The flag is added to the caller's own intent. A new task is required to start an
        // activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
