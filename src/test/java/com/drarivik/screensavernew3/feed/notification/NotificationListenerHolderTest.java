/*
 * Checks that NotificationListenerHolder turns the listener service's active notifications into
 * NotificationData cards. The test relies on setupService being enough for the holder to read the
 * service's shadow list. The helper builds a notification and optionally adds EXTRA_TITLE_BIG. The
 * holder takes that big title over the plain one and trims the text, and with no service it
 * returns an empty list.
 */
package com.drarivik.screensavernew3.feed.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Bundle;

import com.alterel.notification.NotificationListener;
import com.drarivik.screensavernotify.NotificationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerHolderTest {

    private static Notification notification(String title, String bigTitle, String text) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "feed")
                .setContentTitle(title).setContentText(text).build();
        // n.extras is the built notification's own bundle, so writing into it changes what the
        // notification carries.
        Bundle extras = n.extras;
        if (bigTitle != null) {
            extras.putCharSequence(Notification.EXTRA_TITLE_BIG, bigTitle);
        }
        return n;
    }

    @Test
    public void activeNotificationsBecomeCardsWithBigTitleAndTrimmedText() {
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        // The package and id 7 given here must come back unchanged on the card.
        shadowOf(service).addActiveNotification("com.example.chat", 7,
                notification("Ann", "Ann (2 messages)", "  see you  "));

        List<NotificationData> cards = NotificationListenerHolder.getInstance().getActiveNotificationList();

        assertEquals(1, cards.size());
        NotificationData chat = cards.get(0);
        assertEquals("com.example.chat", chat.pkg);
        assertEquals(7, chat.id);
        assertEquals("Ann (2 messages)", chat.mTitle);
        // Two spaces on each side of "see you" are trimmed away.
        assertEquals("see you", chat.subtext);
    }

    @Test
    public void noServiceGivesNoCards() {
        NotificationListenerHolder.getInstance().setListenerService(null);
        assertEquals(0, NotificationListenerHolder.getInstance().getActiveNotificationList().size());
    }
}
