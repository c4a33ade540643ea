package com.cmcm.lotterysdk.ui.widget;

/**
 * Keeps rescheduling itself until it is removed with removeCallbacks, as reset and ResetTask do.
 */
final class BlinkRunnable implements Runnable {
    private LotteryEntranceView owner;

    BlinkRunnable(LotteryEntranceView view) {
        this.owner = view;
    }

    // Swaps the light colors and reschedules itself every 350 ms
    public final void run() {
        this.owner.lightPhase = !this.owner.lightPhase;
        this.owner.invalidate();
        this.owner.postDelayed(this.owner.blinkTask, 350L);
    }
}
