package com.cmcm.orion.picks.impl;

/**
 * Notifies the listener once while the load is still active.
 */
final class ReleaseLoadTask implements Runnable {
    private BannerAdLoader controller;

    /**
     * Construct a task.
     *
     * @param owner The owner controller.
     */
    ReleaseLoadTask(BannerAdLoader owner) {
        this.controller = owner;
    }

    @Override
    public final void run() {
        // The notify tasks shown here share the started flag, and each clears it before notifying.
        // Only the first to run after a load starts reaches the listener.
        if (controller.started) {
            controller.started = false;
            if (controller.listener != null) {
                controller.listener.onHidden();
            }
        }
    }
}
