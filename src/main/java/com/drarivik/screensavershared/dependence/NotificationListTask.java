/*
 * A background job that fetches all notifications through AppDependence.getAllNotifications and
 * hands the list to the stored callback. The fetch happens first; a null callback or a null list
 * means nothing is delivered, while an empty list is still passed on.
 */
package com.drarivik.screensavershared.dependence;

import com.drarivik.screensavernew3.feed.notification.NotificationsListener;
import com.drarivik.screensavernotify.NotificationData;

import java.util.List;

final class NotificationListTask implements Runnable {
    private NotificationsListener callback;

    NotificationListTask(NotificationsListener cb) {
        callback = cb;
    }

    @Override
    public final void run() {
        List<NotificationData> list = AppDependence.getAllNotifications();
        if (callback == null) {
            return;
        }
        if (list == null) {
            return;
        }
        callback.onNotificationsUpdated(list);
    }
}
