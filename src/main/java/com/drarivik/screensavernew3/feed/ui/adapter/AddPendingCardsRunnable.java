/*
 * Puts the owner adapter's backlog of removed feed items back into its visible list, reporting a
 * hide event per restored package. It is posted by PendingCardsLoadedCallback and reads that
 * callback's owner and package name. Afterwards it clears the backlog and runs two adapter hooks.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew3.feed.report.PkgHideReport;

final class AddPendingCardsRunnable implements Runnable {
    private PendingCardsLoadedCallback parent;

    AddPendingCardsRunnable(PendingCardsLoadedCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        FeedAdapter3.access$2000(parent.owner, true);
        //新积压的通知显示
        for (int i = 0; i < parent.owner.mRemovedItems.size(); i++) {
            FeedItemInfo removedItem = parent.owner.mRemovedItems.get(i);
            // With a non-empty list every item goes in at index 1, after the first entry, so each
            // later item lands above the ones restored before it; an empty list takes the item at
            // its end.
            if (parent.owner.mItems.size() > 0) {
                parent.owner.mItems.add(1, removedItem);
                parent.owner.notifyItemInserted(1);
            } else {
                parent.owner.mItems.add(removedItem);
                parent.owner.notifyItemInserted(parent.owner.mItems.size() - 1);
            }
            ReportManager.getInstance().report(
                    new PkgHideReport((byte) 1, removedItem.pkg,
                            (short) -32768));

        }
        parent.owner.mRemovedItems.clear();
        FeedAdapter3.access$4400(parent.owner);
        FeedAdapter3.access$2800(parent.packageName);
    }
}
