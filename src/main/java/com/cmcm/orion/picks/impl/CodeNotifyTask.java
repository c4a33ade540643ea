package com.cmcm.orion.picks.impl;

/**
 * Show progress.
 */
final class CodeNotifyTask implements Runnable {
    private BannerAdLoader controller;
    private int errorCode;

    /**
     * Construct a task.
     *
     * @param owner The task owner.
     * @param errorCode The error code
     */
    CodeNotifyTask(BannerAdLoader owner, int errorCode) {
        this.controller = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // started is cleared before notifying, so onProgress fires only if no earlier notification
        // for this load has already cleared the flag.
        if (controller.started) {
            controller.started = false;
            if (controller.listener != null) {
                controller.listener.onProgress(errorCode);
            }
        }
    }
}
