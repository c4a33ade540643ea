/*
 * Turns the listener service's StatusBarNotification objects into NotificationInfo views and
 * passes them to the subclass's posted and removed hooks. onNotify only forwards to the inherited
 * register, so setup and delivery go through separate entry points.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.context;

import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageCallback;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.NotificationInfo;

/**
 * A dispatcher fed with the posted and removed notifications; onNotify registers a listener.
 */
public abstract class NotificationHandlerBase extends NotificationDispatcher {

    /**
     * May receive null, because wrap passes a null StatusBarNotification through as null.
     */
    protected abstract void onNotificationPosted(NotificationInfo info);

    protected abstract void onNotificationRemoved(NotificationInfo info);

    public final void onNotify(Context context, MessageCallback callback) {
        register(context, callback);
    }

    /**
     * Entry for the notification listener service.
     */
    public final void notifyPosted(StatusBarNotification sbn) {
        onNotificationPosted(wrap(sbn));
    }

    public final void notifyRemoved(StatusBarNotification sbn) {
        onNotificationRemoved(wrap(sbn));
    }

    /**
     * The anonymous NotificationInfo stores nothing of its own; each getter reads sbn on every
     * call, so it always reflects the StatusBarNotification it was built from.
     */
    private static NotificationInfo wrap(final StatusBarNotification sbn) {
        return sbn == null ? null : new NotificationInfo() {
            @Override
            public String getPackageName() {
                return sbn.getPackageName();
            }

            @Override
            public String getTag() {
                return sbn.getTag();
            }

            @Override
            public int getId() {
                return sbn.getId();
            }

            @Override
            public Notification getNotification() {
                return sbn.getNotification();
            }
        };
    }
}
