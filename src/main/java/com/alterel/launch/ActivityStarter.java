/*
 * Wraps startActivity with null checks, the new-task flag and failure handling.
 */
package com.alterel.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityStarter {
    /**
     * Starts the activity, in a new task when the context is no activity; false when it can't be
     * started.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-activity context needs a new task, and the flag stays set on the
            // caller's intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
