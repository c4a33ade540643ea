/*
 * Handles incoming Firebase messages by logging the sender, then the data map when it has entries,
 * then the notification body when a notification part is present.
 */
package com.alterel.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("ChargeMaster", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d("ChargeMaster", "Message data payload: " + remoteMessage.getData());
        }

        // Messages without a notification part return null here, so the body is read only after
        // this check.
        if (remoteMessage.getNotification() != null) {
            Log.d("ChargeMaster", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
