/*
 * Enters the hide-actions mode for a card on long press. A pending card for another package is
 * dismissed; otherwise the current pending value is handed to the adapter with a removal callback.
 * The pressed card is then registered with a restore callback, the drag helper is bound to it, and
 * a hide event is reported.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew3.feed.report.PkgHideReport;

final class CardLongClickListener implements View.OnLongClickListener {
    final FeedAdapter3 owner;
    final HeaderState card;
    private ToggleItemHolder dragHelper;
    private Bitmap icon;
    private ToggleListener callback;

    CardLongClickListener(FeedAdapter3 owner, HeaderState card, ToggleItemHolder dragHelper, Bitmap icon,
                          ToggleListener callback) {
        this.owner = owner;
        this.card = card;
        this.dragHelper = dragHelper;
        this.icon = icon;
        this.callback = callback;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The else branch also runs when nothing is pending, so CardRemovedCallback may then hold
        // a null card.
        if (owner.mPendingItem != null && !owner.mPendingItem.pkg.equals(card.pkg)) {
            owner.dismissPendingItem(false);
        } else {
            final HeaderState pending = owner.mPendingItem;
            FeedAdapter3.access$1400(owner, pending, new CardRemovedCallback(this, pending));
        }
        FeedAdapter3.access$1800(owner, card, new CardRestoredCallback(this));
        dragHelper.bindActions(card, icon);
        dragHelper.toggleListener = callback;
        dragHelper.updateActions(card);

        ReportManager.getInstance().report(new PkgHideReport((byte) 2,
                card.pkg, (short) -32768));

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
