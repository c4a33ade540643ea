/*
 * Resolves which activity should handle an intent and looks up the app's own resource ids by name;
 * resolveComponent wraps the result of resolveActivity as a ComponentName.
 */
package com.drarivik.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class IntentUtils {
    /** The id of a bundled resource by type and name, 0 when there is none. */
    public static int getResourceId(Context context, String type, String name) {
        // The lookup uses the context's own package, so it cannot find resources of other apps.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The activity that handles the intent: the default one, or with {@code anyMatch} the first
     * match when there is no default. {@code resId} names the app's bundled list of preferred
     * packages, unused when it is 0.
     */
    public static ResolveInfo resolveActivity(PackageManager pm, Intent intent, int resId,
            boolean anyMatch) {
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A default from the android package is the system chooser rather than a real handler, so
        // it is skipped and the individual matches are examined instead.
        if (info != null && info.activityInfo != null
                && !"android".equals(info.activityInfo.packageName)) {
            return info;
        }
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        // Without anyMatch only a single unambiguous match is returned and two or more give null;
        // with anyMatch the first listed match wins.
        if (list != null && !list.isEmpty() && (anyMatch || list.size() == 1)) {
            return list.get(0);
        }
        return null;
    }

    public static ComponentName resolveComponent(PackageManager pm, Intent intent, int resId,
            boolean anyMatch) {
        ResolveInfo info = resolveActivity(pm, intent, resId, anyMatch);
        // A null from resolveActivity passes through, so callers get null instead of a component
        // when nothing qualifies.
        return info == null ? null
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }
}
