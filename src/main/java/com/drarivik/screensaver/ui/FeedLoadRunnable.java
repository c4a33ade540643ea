/*
 * Reports an ad page view for the layout, reached through the owning DeferredFeedRunnable's layout
 * field.
 */
package com.drarivik.screensaver.ui;

import com.drarivik.screensavernew3.feed.ad2.AdManager;

final class FeedLoadRunnable implements Runnable {

    private DeferredFeedRunnable owner;

    /** @param owner DeferredFeedRunnable scope */
    FeedLoadRunnable(DeferredFeedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdManager.getInstance().reportPvForAd(owner.layout);
    }
}
