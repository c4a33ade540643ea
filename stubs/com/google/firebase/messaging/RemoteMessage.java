/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (not served on Maven Central): reads the
 * sender, the data pairs and the notification body from the message's extras.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    final int mVersionCode;
    final Bundle bAq;

    public RemoteMessage(Bundle bundle) {
        this(1, bundle);
    }

    /** As the tree's creator zzc builds a message read from a parcel. */
    RemoteMessage(int versionCode, Bundle bundle) {
        this.mVersionCode = versionCode;
        this.bAq = bundle;
    }

    public String getFrom() {
        return bAq.getString("from");
    }

    /**
     * The string extras other than the sender and the google./gcm. keys.
     */
    public Map<String, String> getData() {
        // The SDK also leaves out message_type and collapse_key; this stub puts them in the map.
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bAq.keySet()) {
            Object value = bAq.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        return bAq.containsKey("gcm.notification.body") ? new Notification(bAq.getString("gcm.notification.body")) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
