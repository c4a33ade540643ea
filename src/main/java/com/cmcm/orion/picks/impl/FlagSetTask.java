package com.cmcm.orion.picks.impl;

/**
 * Sets the debug flag of the target tracker.
 */
final class FlagSetTask implements Runnable {

    private VastTracker target;

    /**
     * Construct a debug task.
     *
     * @param target The target whose flag is set.
     */
    FlagSetTask(VastTracker target) {
        this.target = target;
    }

    @Override
    public void run() {
        // The flag is only ever set to true, so running this task again has no effect.
        if (!target.debugMode) {
            target.debugMode = true;
        }
    }
}
