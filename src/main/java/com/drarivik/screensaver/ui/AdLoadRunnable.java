/*
 * Hands the ad returned by the ad manager's takePendingAd to the feed adapter and stores the same
 * object as the banner ad.
 */
package com.drarivik.screensaver.ui;

import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.talvelor.cover.data.KAdMessage;

final class AdLoadRunnable implements Runnable {

    private MainLayout layout;
    AdLoadRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Skipped when there is no adapter or the list is being dragged, so no ad is taken
        // mid-drag.
        if (layout.feedAdapter != null && !layout.recyclerView.isDragging()) {
            KAdMessage takenAd = AdManager.getInstance().takePendingAd();
            layout.feedAdapter.setAdMessage(takenAd);
            AdManager.getInstance().bannerAd = takenAd;
        }
    }
}
