/*
 * Runs the owner's UI step; BackgroundTickTask posts it after each background step.
 */
package com.drarivik.screensaver.ui;

final class UiTickTask implements Runnable {

    private PeriodicUpdater owner;
    /** @param owner PeriodicUpdater scope */
    UiTickTask(PeriodicUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.runOnUi();
    }
}
