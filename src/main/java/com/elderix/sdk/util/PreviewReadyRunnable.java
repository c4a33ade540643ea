/*
 * Relaunches the host app's launcher activity in a fresh task, clearing the current one, when run.
 */
package com.elderix.sdk.util;

import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app once a preview ad is ready, so the ad is shown from a fresh start: the
 * launcher activity is opened in a new task.
 */
public final class PreviewReadyRunnable implements Runnable {
    private Context context;

    public PreviewReadyRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        // An app without a launcher activity gives no intent, and then nothing happens.
        if (intent != null) {
            // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK drops the
            // existing activities so the app starts over.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.context.startActivity(intent);
        }
    }
}
