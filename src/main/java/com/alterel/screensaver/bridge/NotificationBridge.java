/*
 * Reaches notification and foreground-app data held by a content provider. It does so through a
 * lazily created singleton that owns a ProviderBridge, a ContentObserver running on the background
 * thread's handler, and an optional listener. parseNotification turns one provider Bundle into
 * NotificationData. NotificationReadyChecker, the observer and getTopApp all use the shared
 * bridge, and the observer passes changes to the listener when one is set.
 */
package com.alterel.screensaver.bridge;

import android.app.Notification;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;

import com.alterel.AppInitializer;
import com.alterel.base.util.concurrent.BackgroundThread;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavernotify.NotificationListener;

public class NotificationBridge {

    public ProviderBridge bridge;
    public ContentObserver observer;
    /**
     * May stay null. NotificationObserver checks it before each callback.
     */
    public NotificationListener listener;

    private static NotificationBridge instance;

    private NotificationBridge() {
        observer = new NotificationObserver(this, BackgroundThread.getHandler());
        bridge = new ProviderBridge(AppInitializer.getContext());
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build a single
     * instance.
     */
    public static NotificationBridge getInstance() {
        if (instance == null) {
            synchronized (NotificationBridge.class) {
                if (instance == null) {
                    instance = new NotificationBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Missing keys give null strings, a null notification, and an id of 0.
     */
    public static NotificationData parseNotification(Bundle bundle) {
        String packageName = bundle.getString("nc_pkgname");
        int id = bundle.getInt("nc_id");
        String tag = bundle.getString("nc_tag");
        String key = bundle.getString("nc_key");
        String title = bundle.getString("nc_title");
        String content = bundle.getString("nc_content");
        Notification notification = (Notification) bundle.get("nc_notification");
        NotificationData notificationData =
                new NotificationData(packageName, id, tag, key, title, content, notification);
        return notificationData;
    }

    /**
     * Returns null when the provider can't be used or the call returns nothing. Otherwise it
     * returns the current package and component, which may be null when the reply lacks those
     * keys.
     */
    public final TopAppInfo getTopApp() {
        ContentResolver resolver = AppInitializer.getContext().getContentResolver();
        Bundle result = null;
        if (bridge.canUseProvider("content://com.alterel.provider.babysitter/common")) {
            result = ProviderBridge.callProvider(resolver, "HANDEL_data_current_top_app",
                    "get_top_app_component", new Bundle());
        }
        if (result != null) {
            TopAppInfo appInfo = new TopAppInfo();
            result.getString("prev_pkg_name");
            appInfo.packageName = result.getString("current_pkg_name");
            appInfo.componentName = result.getString("current_com_name");
            return appInfo;
        }
        return null;
    }
}
