/*
 * Reacts to a decision timeout for the group name passed to write by asking the shared
 * PrefetchManager to fetch that group as select type 5.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.callback.Writer;
import com.elderix.sdk.util.Logger;

import java.io.IOException;

public final class DecisionTimeoutHandler implements Writer {
    private PrefetchManager manager;

    public DecisionTimeoutHandler(PrefetchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void write(String value) throws IOException {
        if(this.manager.debugEnabled) {
            Logger.debug("    [" + value + "] decision timeout");
        }

        long now = this.manager.profileStore.getStartTime();
        // Both window ends are the session start time, and the expiry is Long.MAX_VALUE.
        this.manager.fetchForGroup(FetchPlanner.describeSelectType(5), value, null, now, now, 9223372036854775807L, 5);
    }
}
