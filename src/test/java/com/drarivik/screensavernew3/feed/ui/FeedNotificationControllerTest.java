/*
 * Checks that toMultiMessage keeps a mail message's title when the first of its two lines repeats
 * it; the lines are added through the list getLines returns.
 */
package com.drarivik.screensavernew3.feed.ui;

import static org.junit.Assert.assertEquals;

import com.cmcm.locker.sdk.notificationhelper.impl.model.KGmailMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedNotificationControllerTest {

    @Test
    public void mailNotificationWithTwoLinesKeepsItsTitle() {
        KGmailMessage mail = new KGmailMessage();
        mail.setTitle("Ann");
        mail.getLines().add("Ann");
        mail.getLines().add("see you");
        assertEquals("Ann", FeedNotificationController.toMultiMessage(mail).getTitle());
    }
}
