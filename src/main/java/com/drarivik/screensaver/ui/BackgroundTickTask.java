/*
 * Runs the owner's background step, then posts its UI step to the owner's handler unless the owner
 * became paused meanwhile.
 */
package com.drarivik.screensaver.ui;

final class BackgroundTickTask implements Runnable {
    private PeriodicUpdater owner;

    /**
     * @param owner PeriodicUpdater scope
     */
    BackgroundTickTask(PeriodicUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.runBackground();
        // Locks the owner, the same lock onRemoved holds while setting paused.
        synchronized (owner) {
            if (!owner.paused) {
                owner.handler.post(owner.uiTask);
                return;
            }
        }
    }
}
