/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served on Maven Central):
 * a message delivered to the service as a com.google.firebase.MESSAGING_EVENT intent is handed to
 * onMessageReceived, as the SDK does. No connection to Firebase is made.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unlike the SDK, every such intent reaches onMessageReceived; deleted-message and send
        // events aren't told apart.
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
