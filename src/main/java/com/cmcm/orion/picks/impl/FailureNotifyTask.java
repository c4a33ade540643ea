package com.cmcm.orion.picks.impl;

/**
 * Notify failure for picks view ad.
 */
final class FailureNotifyTask implements Runnable {
    private BannerAdLoader controller;
    private int errorCode;

    /**
     * Construct a failure notify task.
     *
     * @param owner The task owner.
     * @param errorCode The error code.
     */
    FailureNotifyTask(BannerAdLoader owner, int errorCode) {
        this.controller = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // started is cleared before notifying, so onFailed is delivered at most once per load, and
        // only if no other notifier ran first.
        if (controller.started) {
            controller.started = false;
            if (controller.listener != null) {
                controller.listener.onFailed(errorCode);
            }
        }
    }
}
