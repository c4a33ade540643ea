/*
 * Timer body posted by PrefetchScheduler. It locks the scheduler itself so that runPrefetch shares
 * the monitor guarding the pending map.
 */
package com.elderix.sdk.prefetch;

final class PrefetchTask implements Runnable {
    private PrefetchScheduler owner;
    private String placementGroup;

    PrefetchTask(PrefetchScheduler o, String p) {
        owner = o;
        placementGroup = p;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            owner.runPrefetch(placementGroup);
        }
    }
}
