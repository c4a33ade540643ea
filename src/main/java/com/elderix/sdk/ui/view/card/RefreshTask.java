/*
 * A Runnable that drives the card's per-step updates by posting itself again after each run.
 */
package com.elderix.sdk.ui.view.card;

/**
 * While the video plays, reads its position and steps the card's event items (countdown, info
 * strip, slot, progress tracker) every 200 ms.
 */
final class RefreshTask implements Runnable {
    private final CardVideoView card;

    RefreshTask(CardVideoView card) {
        this.card = card;
    }

    @Override
    public void run() {
        // The loop ends once playing is false or the handler is gone: the task returns without
        // posting itself again.
        if (!card.playing || card.handler == null) {
            return;
        }
        card.updateProgress();
        if (card.eventItems != null) {
            for (CardCallback item : card.eventItems) {
                item.onStep(card.progress);
            }
        }
        // Reposting itself keeps the 200 ms loop alive for as long as the video plays.
        card.handler.postDelayed(this, 200L);
    }
}
