/*
 * Handles a tap on the welcome card: it marks the card clicked in prefs, sends a welcome report
 * and a show-card report, and only outside special-charge mode notifies the adapter listener.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.feed.report.WelcomeReport;
import com.drarivik.ss5.report.ShowCardReport;

final class WelcomeCardClickListener implements View.OnClickListener {
    private FeedAdapter3 owner;
    private FeedItemInfo item;
    private int position;

    WelcomeCardClickListener(FeedAdapter3 owner, FeedItemInfo item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Stores the clicked flag in prefs and sends two reports.
        //保存欢迎卡的状态(以点击过)
        ScreenSaverPrefs.getInstance(owner.mContext)
                .putBoolean("ss_welcome_card_click", true);
        new WelcomeReport().withOp((byte) 2).send(false);
        // Card 1 is reported in the normal case and card 2 when the owner is in special-charge
        // mode.
        new ShowCardReport()
                .setOp((byte) 2)
                .setCard(!owner.isSpecialCharge ? (byte) 1 : (byte) 2)
                .send(false);
        // In special-charge mode the click is reported but never passed to the listener, unlike
        // the guide cards, which always pass it on.
        if (!owner.isSpecialCharge && owner.mAdapterListener != null) {
            owner.mAdapterListener.onItemClicked(item, position);
        }
    }
}
