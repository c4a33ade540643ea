/*
 * A Runnable that starts the card's video through the card's ad cache. It marks the card as
 * started so the surface listener will not start it again.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.util.Logger;

/**
 * Starts the card's video in the shared player from the last position, sound on or off as the
 * card is, with the card's listeners.
 */
final class PlayTask implements Runnable {
    private final CardVideoView card;

    PlayTask(CardVideoView card) {
        this.card = card;
    }

    @Override
    public void run() {
        try {
            // With no cache or no video asset nothing plays, and started2 stays false.
            if (card.adCache == null || !card.adModel.hasAsset(AssetSlot.VIDEO)) {
                return;
            }
            String source = card.buildCoverUrl((VideoAsset) card.adModel.getAsset(AssetSlot.VIDEO));
            // Set before play, so SurfaceListener does not start the video a second time when a
            // surface appears.
            card.started2 = true;
            // The volume is all or nothing, 1.0 or 0.0, and playback resumes at card.progress. Any
            // failure is only logged.
            card.adCache.play(card.adRenderer, card.adKey, card.surface, card.soundOn ? 1.0f : 0.0f, source, true,
                    card.progress, card.startListener, card.progressListener, card.errorListener,
                    new ProgressRelay((ErrorListener) card.errorListener));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
