/*
 * Keeps at most one delayed write per placement group. schedulePrefetch posts a PrefetchTask after
 * timeoutMs; cancelPrefetch removes that post and runs the write at once. Either path clears the
 * group from the pending map, which is only touched under this object's monitor.
 */
package com.elderix.sdk.prefetch;

import android.os.Handler;

import com.elderix.sdk.callback.Writer;
import com.elderix.sdk.util.Logger;

import java.util.HashMap;

public final class PrefetchScheduler {

    private HashMap<String, Runnable> pending = new HashMap<String, Runnable>();

    // ================================
    // Timer related
    //
    // handler posts the delayed prefetch tasks
    public Handler handler = null;

    public boolean debug = false;

    long timeoutMs = 3000;  // default 3 sec

    public Writer loader = null;

    public synchronized final void schedulePrefetch(String group) {
        if (group != null && loader != null && handler != null) {
            // A group that is already pending is ignored, so repeated calls neither restart nor
            // stack the timer.
            if (!pending.containsKey(group)) {
                Runnable runnable = new PrefetchTask(this, group);

                if (debug) {
                    Logger.debug("    [" + group + "] start Prefetch timer for [" + timeoutMs + "]");
                }

                pending.put(group, runnable);
                handler.postDelayed(runnable, timeoutMs);
            }
        }
    }

    /**
     * This method is not synchronized itself. Callers must hold this object's lock, as
     * cancelPrefetch and PrefetchTask do.
     */
    final void runPrefetch(String group) {
        try {
            loader.write(group);
        } catch (Throwable ex) {
            if (debug) {
                Logger.error(ex);
            }
        } finally {
            // The group is removed in finally so that a failed write still lets it be scheduled
            // again.
            pending.remove(group);
        }
    }

    public synchronized final void cancelPrefetch(String group) {
        if (pending.containsKey(group)) {
            handler.removeCallbacks(pending.get(group));
            runPrefetch(group);
        }
    }

    public synchronized final boolean isPending(String group) {
        return pending.containsKey(group);
    }
}
