/*
 * Appends each impression time to a per-key list and counts the entries at or after a cutoff.
 * Campaign hash keys, frequency labels and group names all share one map. Nothing here removes
 * entries, so the lists grow for the life of the store.
 */
package com.elderix.sdk.core.delivery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The impressions shown in this run, by campaign and by frequency label (times in seconds), for
 * the frequency caps.
 */
public final class AdSessionStore {

    private final Map<String, List<Long>> shown = new HashMap<String, List<Long>>();

    public synchronized void record(String key, long timeSeconds) {
        List<Long> times = this.shown.get(key);
        if (times == null) {
            times = new ArrayList<Long>();
            this.shown.put(key, times);
        }
        // Duplicates are kept, so two impressions in the same second count twice.
        times.add(timeSeconds);
    }

    /**
     * Impressions under the key at or after the given time (seconds).
     */
    public synchronized int countSince(String key, long sinceSeconds) {
        List<Long> times = this.shown.get(key);
        int count = 0;
        if (times != null) {
            for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
                // A linear scan, inclusive at the cutoff; a cutoff of 0 counts every recorded
                // impression.
                if (it.next() >= sinceSeconds) {
                    count++;
                }
            }
        }
        return count;
    }
}
