/*
 * Queues screen-light requests for incoming notifications and cancels them when the notification
 * goes away. An add stores the key in pendingKeys and posts MSG_LIGHT to NotificationLightHandler
 * 250 ms later. A removal within that gap takes the key out, so the handler skips it.
 */
package com.drarivik.screensavernew3.feed.notification;

import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.ixvatra.security.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationLightManager {

    /**
     * 屏幕是否因通知被点亮
     */
    static final AtomicBoolean sLightPending = new AtomicBoolean(false);
    List<String> pendingKeys = new ArrayList<String>();
    Object pendingLock = new Object();

    /**
     * Built during construction on the main looper, so AppContext.getContext() must already return
     * a context.
     */
    private Handler mHandler = new NotificationLightHandler(NotificationLightManager.this, AppContext.getContext().getMainLooper());

    PowerManager.WakeLock wakeLock;
    /**
     * 使消息上屏，或者撤下消息上屏.
     */
    public final void updateNotificationLight(NotificationData data, final boolean add) {
        if (data == null) {
            return;
        }

        String key = data.key;
        if (TextUtils.isEmpty(key)) {
            // Without a system key, one is formed by joining package, id and tag.
            key = data.pkg + data.id + data.tag;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (add) {
            final String pkg = data.pkg;
            boolean accept = true;
            boolean filter_enabled = ScreenSaverSharedCache.isApplistEnable();
            List<String> lightApps = ScreenSaverSharedCache.getApplistCache();
            // A null or empty app list accepts every package, even with the filter on.
            if (filter_enabled && lightApps != null && !lightApps.isEmpty()) {
                accept = lightApps.contains(pkg);
            }
            if (!accept) {
                return;
            }

            synchronized (pendingLock) {
                // The list keeps duplicates: two adds of one key give two entries and two
                // messages, and a single removal cancels only one of them.
                pendingKeys.add(key);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(NotificationLightHandler.MSG_LIGHT, 0, 0, key), 250);
            }
            Log.d("SSNotiLight", "light add:" + key);
        } else {
            boolean removed;
            synchronized (pendingLock) {
                removed = pendingKeys.remove(key);
            }
            if (removed) {
                Log.d("SSNotiLight", "light removed:" + key);
            }
        }
    }

    /**
     * 是否被点亮了
     */
    public static boolean consumeLightFlag() {
        // Returns whether the screen was lit since the last call and clears the flag in the same
        // atomic step.
        return sLightPending.getAndSet(false);
    }
}
