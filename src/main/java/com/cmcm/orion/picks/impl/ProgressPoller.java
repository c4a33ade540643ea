/*
 * Once a second, until the card's tracker reports completion, checks whether a brand video card
 * passes isViewVisible with threshold 50. It stores the result in resumeOnSeek and plays or pauses
 * the video to match. Polling also stops when mHandler is null.
 */
package com.cmcm.orion.picks.impl;

final class ProgressPoller implements Runnable {
    private BrandVideoCardView view;

    ProgressPoller(BrandVideoCardView brandVideoCardView) {
        this.view = brandVideoCardView;
    }

    @Override
    public final void run() {
        if (!this.view.tracker.isCompleted()) {
            this.view.resumeOnSeek = AdEventReporter.isViewVisible(this.view.getContext(), this.view, 50);
            this.view.toggleVideoPlayback(this.view.resumeOnSeek);
            if (this.view.mHandler != null) {
                this.view.mHandler.postDelayed(this, 1000);
            }
        }
    }
}
