/*
 * Restarts a finished video from the beginning when tapped.
 */
package com.elderix.sdk.ui.view.card;

import android.view.View;

/** "Watch again": replays the video from the start and reports the replay. */
final class WatchAgainListener implements View.OnClickListener {
    private final CardVideoView card;

    WatchAgainListener(CardVideoView card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Progress and finished are reset before start, so playback begins at 0 instead of the end
        // of the last run, and the replay is reported first.
        card.hideOverlayViews();
        card.progress = 0;
        card.finished = false;
        if (card.adCallback != null) {
            card.adCallback.onReplay(card.getRenderId());
        }
        card.start();
    }
}
