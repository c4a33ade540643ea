/*
 * Reacts to provider change URIs whose "nc_type" query parameter selects an update ("1") or a
 * removal ("2"). For an update, it fetches the notification by its "nc_key" through the bridge and
 * passes the first parsed result to the bridge's listener. For a removal, it passes the numeric
 * "nc_id". Calls arrive on the handler given at construction.
 */
package com.alterel.screensaver.bridge;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alterel.AppInitializer;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavernotify.NotificationListener;

import java.util.ArrayList;
import java.util.List;

final class NotificationObserver extends ContentObserver {

    private NotificationBridge bridge;

    NotificationObserver(final NotificationBridge bridge, Handler handler) {
        super(handler);
        this.bridge = bridge;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        String nc_type = uri.getQueryParameter("nc_type");
        // Unlike the removal branch, the listener is checked here only after the provider query,
        // so the query still runs when no listener is set.
        if ("1".equals(nc_type)) {
            String key = uri.getQueryParameter("nc_key");
            if (!TextUtils.isEmpty(key)) {
                List<NotificationData> updateList = new ArrayList<NotificationData>();
                Bundle param = new Bundle();
                param.putStringArray("nc_param", new String[]{key});
                Bundle result = bridge.bridge.query(AppInitializer.getContext().getContentResolver(),
                        "get_spec_notification", param);
                if (result != null) {
                    List<Bundle> list = result.getParcelableArrayList("nc_container");
                    if (list != null) {
                        for (Bundle bundle2 : list) {
                            NotificationData notificationData = NotificationBridge.parseNotification(bundle2);
                            updateList.add(notificationData);
                        }
                    }
                }
                // Only the first returned notification is passed on. Further entries for the same
                // key are dropped.
                if (!updateList.isEmpty() && bridge.listener != null) {
                    NotificationListener listener = bridge.listener;
                    NotificationData data = updateList.get(0);
                    listener.onNotificationChanged(data);
                }
            }
        } else if ("2".equals(nc_type) && bridge.listener != null) {
            String value = uri.getQueryParameter("nc_id");
            // The digits-only check keeps signs and other characters out of parseInt.
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                int id = Integer.parseInt(value);
                bridge.listener.onNotificationRemoved(id);
            }
        }
    }
}
