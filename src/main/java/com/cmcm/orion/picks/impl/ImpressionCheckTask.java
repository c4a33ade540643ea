package com.cmcm.orion.picks.impl;

import java.util.TimerTask;

/**
 * Visibility checker.
 */
final class ImpressionCheckTask extends TimerTask {
    private ImpressionTracker tracker;

    /**
     * Construct a check task.
     *
     * @param tracker The tracker this task to use.
     */
    ImpressionCheckTask(ImpressionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        // Skips both the check and the reschedule once the tracker has been cancelled.
        if (tracker.timerActive) {
            tracker.checkVisibility();
            tracker.scheduleCheck();
        }
    }
}
