/*
 * Adds one posted notification to the adapter on the main thread with the flags true and false,
 * then updates the notification light for it with true. Nothing happens once the weakly held
 * adapter is gone.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernotify.NotificationData;

final class NotificationPostRunnable implements Runnable {

    private NotificationFeedListener outer;
    private NotificationData notification;

    NotificationPostRunnable(final NotificationFeedListener notificationFeedListener,
                             NotificationData data) {
        this.outer = notificationFeedListener;
        this.notification = data;
    }

    @Override
    public final void run() {
        FeedAdapter3 adapter = outer.adapterRef.get();
        if (adapter != null) {
            adapter.onNotificationPosted(notification, true, false);
            outer.store.updateNotificationLight(notification, true);
        }
    }
}
