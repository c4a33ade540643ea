/*
 * Small launch helpers: most delegate to ActivityStarter and return its result, while
 * startForResult catches failures itself.
 */
package com.alterel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alterel.launch.ActivityStarter;

/**
 * Starts activities without letting a missing target crash the caller.
 */
public final class AppLaunchHelper {

    /**
     * startActivity, launch and launchIntent make the same call and differ only in name and
     * parameter type.
     */
    public static boolean startActivity(Context context, Intent intent) {
        return ActivityStarter.startActivity(context, intent);
    }

    public static boolean launch(Context context, Intent intent) {
        return ActivityStarter.startActivity(context, intent);
    }

    public static boolean launchIntent(Activity activity, Intent intent) {
        return ActivityStarter.startActivity(activity, intent);
    }

    /**
     * Opens the app's page in the app store.
     */
    public static boolean launchApp(String packageName, Context context) {
        // The package name is appended to the store's details query as it is.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return ActivityStarter.startActivity(context, intent);
    }

    /**
     * Starts the activity for a result with request code 1.
     */
    public static boolean startForResult(Activity activity, Intent intent) {
        try {
            // onActivityResult receives request code 1.
            activity.startActivityForResult(intent, 1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
