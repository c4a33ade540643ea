package com.cmcm.orion.picks.impl;

import java.util.TimerTask;

/**
 * Timeout task.
 */
public final class LoadTimeoutTask extends TimerTask {
    private BannerAdLoader controller;

    /**
     * Construct an instance.
     *
     * @param controller The owner one of the timer.
     */
    public LoadTimeoutTask(BannerAdLoader controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Cancels the owner's timer first, then reports failure code 135.
        controller.cancelTimer();
        controller.notifyFailure(135);
    }
}
