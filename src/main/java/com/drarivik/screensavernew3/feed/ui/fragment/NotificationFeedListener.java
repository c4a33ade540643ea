/*
 * Bridges notification events to a FeedAdapter3. While active is true, each callback posts a
 * runnable to a main-looper Handler, and the runnables update the adapter and the
 * NotificationLightManager. Full-list updates go to NotificationBatchRunnable, single posts to
 * NotificationPostRunnable after filtering, and removals to NotificationRemoveRunnable without
 * filtering.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alterel.AppInitializer;
import com.alterel.notification.NotificationFilter;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.feed.notification.NotificationLightManager;
import com.drarivik.screensavernew3.feed.notification.NotificationsListener;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavernotify.NotificationListener;
import com.talvelor.report.ChargeSourceState;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 将{@link FeedAdapter3}连接到{@link NotificationsListener}
 */
public final class NotificationFeedListener implements NotificationsListener,
        NotificationListener {

    /**
     * Held weakly so this listener does not keep the adapter alive; the runnables do nothing once
     * it is collected.
     */
    WeakReference<FeedAdapter3> adapterRef;
    NotificationLightManager store;
    public boolean active;
    /**
     * Set while a batch rebuild is in progress; NotificationBatchRunnable reads and clears it.
     */
    AtomicBoolean updating = new AtomicBoolean(false);
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public NotificationFeedListener(WeakReference<FeedAdapter3> adapter) {
        adapterRef = adapter;
        store = new NotificationLightManager();
    }

    @Override
    public final void onNotificationsUpdated(final List<NotificationData> list) {
        if (active) {
            mHandler.post(new NotificationBatchRunnable(this, list));
        }
    }

    @Override
    public final void onNotificationChanged(NotificationData notification) {
        Log.w("SS35158", "onNotificationPosted " + (notification == null ? "null"
                : notification.id));
        if (!active || isFiltered(notification)) {
            return;
        }
        // Charge source state 4 is set only for notifications that pass the filter.
        ChargeSourceState.setState(4);
        mHandler.post(new NotificationPostRunnable(this, notification));
    }

    @Override
    public final void onNotificationRemoved(int id) {
        if (!active) {
            return;
        }
        Log.w("SS35158", "onNotificationRemoved " + id);
        mHandler.post(new NotificationRemoveRunnable(this, id));
    }

    /**
     * True when the package is not in the user's notification list in ScreenSaverPrefs, or when
     * NotificationFilter says to ignore it.
     */
    static boolean isFiltered(NotificationData notification) {
        return !ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationList()
                .contains(notification.pkg) || NotificationFilter.shouldIgnore(notification);
    }

}
