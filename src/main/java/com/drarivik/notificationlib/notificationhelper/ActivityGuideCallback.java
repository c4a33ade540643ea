/*
 * Callback bound to one Activity. It reports whether notification-listener access is granted, and
 * when the wait ends without a timeout it brings that Activity's own class back to the front and
 * sends an update broadcast. Both methods do nothing, or return false, while the activity
 * reference is null.
 */
package com.drarivik.notificationlib.notificationhelper;

import android.app.Activity;
import android.content.Intent;

public final class ActivityGuideCallback implements GuideCallback {
    public final Object lock = new Object();
    public Activity activity;

    public ActivityGuideCallback(Activity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final boolean isNotificationEnabled() {
        boolean returnToMainPage = activity != null
                && (activity != null && NotificationAccessUtils.isNotificationEnabled(activity));

        return returnToMainPage;
    }

    @Override
    public final void returnToApp(boolean timeout) {
        synchronized (lock) {
            if (activity != null && !timeout) {
                final Intent intent = new Intent();
                // Clear-top together with single-top reuses an existing instance of this activity
                // class instead of stacking a new one on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final Intent uIntent = new Intent();
                uIntent.setAction("com.cm.swiper.updatereddot");
                if (activity != null) {
                    intent.setClass(activity, activity.getClass());
                    activity.startActivity(intent);
                    activity.sendBroadcast(uIntent);
                }
            }
        }
    }
}
