/*
 * Toggle listener for the adapter's pending card. Collapse and expand each report a hide event for
 * the pending package, with code 3 or 4 and a value looked up on the adapter, and then run a
 * different adapter hook.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew3.feed.report.PkgHideReport;

final class CardActionCallback implements ToggleListener {
    private FeedAdapter3 owner;

    CardActionCallback(FeedAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCollapse() {
        // Both callbacks do nothing while no item is pending.
        if (owner.mPendingItem != null) {
            ReportManager.getInstance().report(
                    new PkgHideReport((byte) 3, owner.mPendingItem.pkg,
                            FeedAdapter3.access$1300(owner, owner.mPendingItem.pkg)));
            FeedAdapter3.access$1900(owner, owner.mPendingItem.pkg);
        }
    }

    @Override
    public final void onExpand() {
        if (owner.mPendingItem != null) {
            ReportManager.getInstance().report(
                    new PkgHideReport((byte) 4, owner.mPendingItem.pkg,
                            FeedAdapter3.access$2200(owner, owner.mPendingItem.pkg)));
            FeedAdapter3.access$2600(owner);
        }
    }
}
