/*
 * Done listener that CardVideoView registers on an active renderer. It stops the player if that
 * player is current for the card's key, builds a fresh key, resets progress and coverReset, and
 * reloads the cover asset unless the card has already been released.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.ui.playback.DoneListener;

final class CoverResetCallback implements DoneListener {
    private CardVideoView owner;

    CoverResetCallback(CardVideoView c) {
        this.owner = c;
    }

    @Override
    public final void onDone() {
        if (this.owner.adCache != null && this.owner.adCache.isCurrent(this.owner.adKey)) {
            this.owner.adCache.stop(this.owner.adKey);
        }
        this.owner.adKey = this.owner.buildKey(this.owner.adType, this.owner.adModel);
        this.owner.progress = 0;
        this.owner.coverReset = false;
        if (this.owner.coverView != null && (! this.owner.completed)) {
            this.owner.loadIconImage(AssetSlot.COVER, this.owner.coverView);
        }
    }
}
