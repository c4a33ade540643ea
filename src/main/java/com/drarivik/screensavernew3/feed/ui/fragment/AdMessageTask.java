/*
 * Runnable that hands the ad waiting in AdManager to the fragment's feed adapter. It does nothing
 * while the adapter is absent or the RecyclerView is mid-layout, so the pending ad is not taken.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.talvelor.cover.data.KAdMessage;

final class AdMessageTask implements Runnable {
    private ScreenSaverNewFragment fragment;

    AdMessageTask(ScreenSaverNewFragment screenSaverNewFragment) {
        this.fragment = screenSaverNewFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.feedAdapter != null) {
            if (!this.fragment.recyclerView.isComputingLayout()) {
                final KAdMessage takePendingAd = AdManager.getInstance().takePendingAd();
                this.fragment.feedAdapter.setAdMessage(takePendingAd);
                // The ad just taken is also kept as AdManager's current banner.
                AdManager.getInstance().bannerAd = takePendingAd;
            }
        }
    }
}
