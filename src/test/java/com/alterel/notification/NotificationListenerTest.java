/*
 * Checks that the app's NotificationListener service, once created, registers itself in
 * NotificationListenerHolder. It also checks that posted notifications reach the listener stored
 * in the holder as NotificationData, and removals as the notification id. The holder is a shared
 * singleton, so its listener is set before the service is built, and every callback is recorded in
 * one list in call order.
 */
package com.alterel.notification;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.drarivik.screensavernew3.feed.notification.NotificationListenerHolder;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavernotify.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Posted and removed notifications reach the listener the screen saver registered. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {

    @Test
    public void postedAndRemovedNotificationsReachTheHolder() {
        final List<Object> seen = new ArrayList<Object>();
        NotificationListenerHolder holder = NotificationListenerHolder.getInstance();
        // Posted data and removed ids go into the same list, so both the count and the order can
        // be checked.
        holder.notificationListener = new NotificationListener() {
            @Override
            public void onNotificationChanged(NotificationData data) {
                seen.add(data);
            }

            @Override
            public void onNotificationRemoved(int id) {
                seen.add(id);
            }
        };
        com.alterel.notification.NotificationListener service =
                Robolectric.buildService(com.alterel.notification.NotificationListener.class).create().get();
        // create() runs the service's onCreate, and holder.listenerService is expected to point at
        // this service by then.
        assertEquals(service, holder.listenerService);

        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle("Mail").setContentText("2 new").build();
        // The notification is posted under id 42, which the removal callback should report back.
        StatusBarNotification sbn = new StatusBarNotification("com.mail", "com.mail", 42, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, 0L);
        service.onNotificationPosted(sbn);
        // A null post must be dropped without a callback and without throwing, which is why the
        // list ends with two items, not three.
        service.onNotificationPosted(null);
        service.onNotificationRemoved(sbn);

        assertEquals(2, seen.size());
        assertEquals("Mail", ((NotificationData) seen.get(0)).mTitle);
        // The second item is the boxed id from the removal, compared as an Integer.
        assertEquals(42, seen.get(1));
    }
}
