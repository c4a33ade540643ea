/*
 * Builds a notification with a title and text and wraps it in NotificationData for a chat package
 * and id 7. It checks that NotificationFilter keeps it and that the title and text fields end up
 * filled from the notification.
 */
package com.alterel.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Notification;

import com.drarivik.screensavernotify.NotificationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter takes a notification's title and text for its card. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFilterTest {

    @Test
    public void titleAndTextComeFromTheExtras() {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle("Ann").setContentText("see you").build();
        NotificationData data = new NotificationData("com.example.chat", 7, null, null, n);
        // An ordinary package with a title and text is expected to pass the filter.
        assertFalse(NotificationFilter.shouldIgnore(data));
        assertEquals("Ann", data.mTitle);
        // The content text is expected in the field named subtext.
        assertEquals("see you", data.subtext);
    }
}
