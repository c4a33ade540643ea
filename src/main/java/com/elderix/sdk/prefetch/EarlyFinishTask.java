/*
 * Posted to the manager's handler to flush a group's pending prefetch immediately instead of
 * waiting for its timer; exceptions are logged, not rethrown.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.util.Logger;

final class EarlyFinishTask implements Runnable {

    private ResolveManager owner;
    private String placementGroup;

    EarlyFinishTask(ResolveManager o, String p) {
        owner = o;
        placementGroup = p;
    }

    @Override
    public final void run() {
        try {
            Logger.debug("    [" + placementGroup + "] earlier finish.");
            owner.prefetchScheduler.cancelPrefetch(placementGroup);
        }
        catch(Exception ex) {
            Logger.error(ex);
        }
    }
}
