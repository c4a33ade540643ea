package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.Const;

/**
 * Runs after a video download. It stamps the bit-save start time and reports the event, then
 * marks the bit save pending, so that loading the cached model reports its success or failure.
 */
final class DownloadFinishTask implements Runnable {
    private VideoDownloadCallback owner;

    DownloadFinishTask(VideoDownloadCallback videoDownloadCallback) {
        this.owner = videoDownloadCallback;
    }

    @Override
    public final void run() {
        // Must be set before markBitSavePending, which runs next.
        AdMaterialLoader.bitSaveStartTime = System.currentTimeMillis();
        this.owner.eventReporter.reportEvent(Const.Event.FEED_BIT_SAVE);
        AdMaterialLoader.markBitSavePending();
        AdMaterialLoader.loadVastMedia(this.owner.eventReporter, this.owner.context, this.owner.model, this.owner.callback, this.owner.htmlCache);
    }
}
