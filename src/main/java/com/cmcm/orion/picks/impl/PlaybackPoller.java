/*
 * Polls once a second whether a vertical brand card passes isViewVisible with threshold 50. In
 * video mode it records the result in canResume, plays or pauses to match, and keeps polling while
 * the tracker is present and not completed. Otherwise the first visible poll reports a view for
 * the ad, removes the ad from its placement's cache and reports SHOW_SUCCESS; pendingAutoPlay
 * keeps these from repeating, and polling then stops. While the card is hidden, polling continues.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.api.AdReportSender;

final class PlaybackPoller implements Runnable {
    private VerticalBrandCardView view;

    PlaybackPoller(VerticalBrandCardView verticalBrandCardView) {
        this.view = verticalBrandCardView;
    }

    @Override
    public final void run() {
        boolean visible = AdEventReporter.isViewVisible(this.view.getContext(), this.view, 50);
        if (this.view.isVideoMode) {
            this.view.canResume = visible;
            this.view.setVideoPlaying(visible);
        } else if (visible) {
            if (!this.view.pendingAutoPlay) {
                this.view.pendingAutoPlay = true;
                if (this.view.ad != null) {
                    AdReportSender.report("view", this.view.ad, this.view.ad.getPosid(), "");
                    PicksManager.getInstance(this.view.getContext(), this.view.ad.getPosid()).removeAd(this.view.ad);
                }
                this.view.eventListener.reportEvent(Const.Event.SHOW_SUCCESS);
            }
            // Cancels the progress ticker; this poller ends simply by returning without posting
            // itself again.
            this.view.mHandler.removeCallbacks(this.view.progressTicker);
            return;
        } else if (this.view.mHandler != null) {
            this.view.mHandler.postDelayed(this, 1000);
            return;
        }
        // Reached only in video mode; polling stops once the tracker is completed or missing, or
        // the handler is null.
        if (this.view.mHandler != null && this.view.adTracker != null && !this.view.adTracker.isCompleted()) {
            this.view.mHandler.postDelayed(this, 1000);
        }
    }
}
