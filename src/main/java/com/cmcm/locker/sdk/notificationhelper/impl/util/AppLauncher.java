/*
 * Wraps PackageManager lookups for installed apps. launchApp and checkPackage take their Context
 * from NotificationDispatcher.getContext() and report every failure, a null context included, as
 * IllegalStateException. getLaunchIntent and getApplicationInfo take the context as an argument
 * and report a missing app as null.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationDispatcher;

/**
 * Looks up and starts installed apps.
 */
public final class AppLauncher {

    /**
     * The app's launcher intent, with NEW_TASK set, or null when it has none.
     */
    public static Intent getLaunchIntent(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            // Needed because the context may not be an Activity, and on Android starting an
            // activity from any other kind of Context without NEW_TASK fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Starts the app; throws IllegalStateException when it is not installed or has no launcher.
     */
    public static void launchApp(String pkg) {
        Context context = NotificationDispatcher.getContext();
        // A null context is treated like a missing launcher, so both cases end in the exception
        // below.
        Intent intent = context != null ? getLaunchIntent(context, pkg) : null;
        if (intent == null) {
            throw new IllegalStateException("cannot launch " + pkg);
        }
        context.startActivity(intent);
    }

    /**
     * Throws IllegalStateException when the package is not installed.
     */
    public static void checkPackage(String pkg) {
        Context context = NotificationDispatcher.getContext();
        if (context == null || getApplicationInfo(pkg, context) == null) {
            throw new IllegalStateException(pkg + " is not installed");
        }
    }

    public static ApplicationInfo getApplicationInfo(String pkg, Context context) {
        try {
            // Flags 0 asks for no extra metadata; a missing package turns NameNotFoundException
            // into null.
            return context.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
