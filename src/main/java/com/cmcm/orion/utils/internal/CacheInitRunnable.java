/*
 * Wraps AdInstallTracker.init as a Runnable, so the preference read and JSON parse can run on
 * whatever thread or executor it is handed to.
 */
package com.cmcm.orion.utils.internal;

/**
 * Loads the tracker's stored clicks in the background.
 */
public final class CacheInitRunnable implements Runnable {
    private final AdInstallTracker tracker;

    public CacheInitRunnable(AdInstallTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.init();
    }
}
