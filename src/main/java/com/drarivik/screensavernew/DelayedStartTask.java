/*
 * Runnable that calls onEnabled on the activity held by the StartClickListener that posted it,
 * once its 500 ms delay has passed.
 */
package com.drarivik.screensavernew;

final class DelayedStartTask implements Runnable {
    private StartClickListener outer;

    DelayedStartTask(StartClickListener startClickListener) {
        this.outer = startClickListener;
    }

    @Override
    public final void run() {
        this.outer.activity.onEnabled();
    }
}
