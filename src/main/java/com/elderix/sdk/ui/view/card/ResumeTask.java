/*
 * Runnable posted once the player is prepared that acts only while the card is still playing. It
 * runs hideRunnable at once if the cache is ready, and otherwise posts it with a 150 ms delay,
 * which stopPlayback can cancel. Any exception, including a null adCache, is logged.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.util.Logger;

final class ResumeTask implements Runnable {
    private VideoStartListener owner;

    ResumeTask(VideoStartListener c) {
        this.owner = c;
    }

    @Override
    public final void run() {
        try {
            CardVideoView cView = this.owner.owner;
            if (cView.playing) {
                if (cView.adCache.isReady()) {
                    cView.hideRunnable.run();
                } else if (cView.handler != null) {
                    cView.handler.postDelayed(cView.hideRunnable, 150);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
