/*
 * Removes the notification card whose position field equals the given id, telling the adapter
 * listener first. It then purges the same id from the removed-items list and updates the
 * notification light with false. All list work is skipped while the RecyclerView is computing a
 * layout, but the light update still runs, then with null.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.util.Log;

import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemInfo;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernotify.NotificationData;

final class NotificationRemoveRunnable implements Runnable {

    private NotificationFeedListener outer;
    private int notificationId;

    NotificationRemoveRunnable(final NotificationFeedListener notificationFeedListener, int id) {
        this.outer = notificationFeedListener;
        this.notificationId = id;
    }

    @Override
    public final void run() {
        FeedAdapter3 adapter = outer.adapterRef.get();
        if (adapter != null) {
            int id = notificationId;
            NotificationData ret = null;
            if (adapter.mRecyclerView == null || !adapter.mRecyclerView.isComputingLayout()) {
                int position = -1;
                // Only the first match in mItems is removed; with mItems holding an ad, card 5 and
                // card 9, id 9 gives position 2.
                for (int i = 0; i < adapter.mItems.size(); i++) {
                    FeedItemInfo itemInfo = adapter.mItems.get(i);
                    if (itemInfo.type == 2 && itemInfo.position == id) {
                        position = i;
                        ret = itemInfo.notification;
                        break;
                    }
                }
                if (position != -1) {
                    // Called before the removal so the listener still sees the item at its index.
                    if (adapter.mAdapterListener != null) {
                        adapter.mAdapterListener.onItemClosed(adapter.mItems.get(position),
                                position);
                    }
                    Log.d("SSNewRecyclerAdpter", "remove notification - id:" + id + ", index:"
                            + position);
                    FeedItemInfo itemInfo = (FeedItemInfo) adapter.mItems.remove(position);
                    if (itemInfo == adapter.mPendingItem) {
                        adapter.dismissPendingItem(true);
                    }
                    adapter.notifyItemRemoved(position);
                }
                // Walks backwards so that removing an entry does not shift entries not yet
                // visited, and every match is removed.
                for (int i2 = adapter.mRemovedItems.size() - 1; i2 >= 0; i2--) {
                    FeedItemInfo itemInfo2 = adapter.mRemovedItems.get(i2);
                    if (itemInfo2.type == 2 && itemInfo2.position == id) {
                        adapter.mRemovedItems.remove(i2);
                    }
                }
            }
            outer.store.updateNotificationLight(ret, false);
        }
    }
}
