/*
 * Runnable posted when an animation set ends; it drops any pending blinkTask and calls reset on
 * the view.
 */
package com.cmcm.lotterysdk.ui.widget;

final class ResetTask implements Runnable {
    private LotteryEntranceView owner;

    ResetTask(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void run() {
        this.owner.removeCallbacks(this.owner.blinkTask);
        this.owner.reset();
    }
}
