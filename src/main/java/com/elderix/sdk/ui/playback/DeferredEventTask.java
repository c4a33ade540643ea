/*
 * Carries one tracker event to a later handler run, where it replays dispatchEvent with the same
 * event type and repeat flag.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.event.AdEventType;

final class DeferredEventTask implements Runnable {
    private boolean allowRepeat;
    private AdEventType eventType;
    private IasViewabilityTracker tracker;

    DeferredEventTask(IasViewabilityTracker iasViewabilityTracker, AdEventType adEventType, boolean repeatable) {
        this.tracker = iasViewabilityTracker;
        this.eventType = adEventType;
        this.allowRepeat = repeatable;
    }

    @Override
    public final void run() {
        // This runs on the handler's thread, so dispatchEvent checks its gates when the task runs,
        // not when it was posted.
        this.tracker.dispatchEvent(this.eventType, this.allowRepeat);
    }
}
