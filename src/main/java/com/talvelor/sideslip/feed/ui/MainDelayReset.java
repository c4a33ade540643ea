/*
 * Timer task that only empties the owner's delayRunnable slot so a later idle event can arm a new
 * timer.
 */
package com.talvelor.sideslip.feed.ui;

final class MainDelayReset implements Runnable {
    private MainCallback callback;

    MainDelayReset(MainCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.owner.delayRunnable = null;
    }
}
