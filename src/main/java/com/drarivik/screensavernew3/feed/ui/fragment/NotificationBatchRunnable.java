/*
 * Replaces all notification cards with a filtered batch on the main thread. The listener's shared
 * updating flag makes any batch that arrives while another is marked in progress get skipped.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import java.util.Iterator;
import java.util.List;

import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernotify.NotificationData;

final class NotificationBatchRunnable implements Runnable {

    private NotificationFeedListener outer;
    private List notifications;

    NotificationBatchRunnable(final NotificationFeedListener notificationFeedListener,
                              final List list) {
        this.outer = notificationFeedListener;
        this.notifications = list;
    }

    @Override
    public final void run() {
        FeedAdapter3 adapter = outer.adapterRef.get();
        if (adapter == null) {
            return;
        }

        boolean vt = notifications != null && !notifications.isEmpty();
        if (!vt) {
            outer.updating.set(false);
            return;
        }

        // getAndSet claims the flag atomically, so a batch that finds it already true is dropped,
        // not queued.
        if (outer.updating.getAndSet(true)) {
            return;
        }

        // filter unwanted notifications
        Iterator<NotificationData> it = notifications.iterator();
        // Filters in place, so the caller's list loses the filtered entries and must support
        // Iterator.remove.
        while (it.hasNext()) {
            NotificationData notificationX = it.next();
            if (NotificationFeedListener.isFiltered(notificationX)) {
                it.remove();
            }
        }
        List notifications = this.notifications;
        if (notifications == null) {
            return;
        }
        // replace the notification cards currently shown
        adapter.removeItemsByType(2);
        // Only the first re-posted notification gets true as the third argument. If every entry
        // was filtered out, the existing cards are still removed and none are added.
        int ix = 0;
        for (Object a : notifications) {
            NotificationData notification = (NotificationData) a;
            adapter.onNotificationPosted(notification, false, ix == 0);
            ix++;
        }

        if (adapter.mRecyclerView != null && !adapter.mRecyclerView.isComputingLayout()
                && adapter.mRecyclerView.getScrollState() == 0) {
            adapter.notifyDataSetChanged();
        }
        outer.updating.set(false);

    }
}
