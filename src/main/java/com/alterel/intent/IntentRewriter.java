/*
 * Changes the passed intent in place, setting its class from the system's best default match;
 * intents that already name a component or package are left alone.
 */
package com.alterel.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Turns an implicit activity intent into an explicit one when a single default handler answers it.
 */
public final class IntentRewriter {

    public static void rewrite(Intent intent, Context context) {
        if (intent.getComponent() != null || intent.getPackage() != null) {
            return;
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, as implicit
        // starts require.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The system resolver ("android") stands in when several handlers answer: keep the chooser.
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return;
        }
        ActivityInfo activity = info.activityInfo;
        intent.setClassName(activity.packageName, activity.name);
    }
}
