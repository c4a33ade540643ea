/*
 * Starts MyFirebaseMessagingService with a hand-built MESSAGING_EVENT intent. It then reads
 * Robolectric's captured log for the tag ChargeMaster to check that the service logged the sender,
 * the data payload and the notification body.
 */
package com.alterel.firebase;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A push message handed to the app's messaging service is read: sender, data and body. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingTest {

    @Test
    public void messagingServiceHandlesADeliveredMessage() {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // "from" and the "gcm.notification." key are not data entries, so the payload logged below
        // holds only theme.
        intent.putExtra("from", "/topics/charge");
        intent.putExtra("theme", "night");
        intent.putExtra("gcm.notification.body", "Charged");
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);

        // All messages for the tag are joined into one string, so each check finds its line
        // whatever the order of logging.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChargeMaster")) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString().contains("From: /topics/charge"));
        assertTrue(log.toString().contains("Message data payload: {theme=night}"));
        assertTrue(log.toString().contains("Message Notification Body: Charged"));
    }
}
