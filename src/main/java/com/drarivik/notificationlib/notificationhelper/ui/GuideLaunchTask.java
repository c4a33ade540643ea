/*
 * Deferred runnable that opens SocialMaskGuideActivity from the stored context with the extra-info
 * layout off.
 */
package com.drarivik.notificationlib.notificationhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

final class GuideLaunchTask implements Runnable {
    private Context context;
    private boolean launched;

    GuideLaunchTask(Context context) {
        super();

        this.context = context;
        this.launched = false;
    }

    @Override
    public final void run() {
        final Intent sendIntent = new Intent(context, SocialMaskGuideActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity))
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra("is_show_moreinfo", false);
        context.startActivity(sendIntent);
    }
}
