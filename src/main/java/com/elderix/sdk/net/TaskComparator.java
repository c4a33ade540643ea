/*
 * Orders tasks for the download priority queues: non-prefetch tasks first, then higher cache
 * flags, then lower sequence.
 */
package com.elderix.sdk.net;

import java.util.Comparator;

public final class TaskComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        DownloadTask task1 = (DownloadTask)lhs;
        DownloadTask task2 = (DownloadTask)rhs;
        int ret = 0;

        if (task1.prefetch && !task2.prefetch) {
            ret = 1;
        } else if (!task1.prefetch && task2.prefetch) {
            ret = -1;
        } else if (task1.getCacheFlags() != task2.getCacheFlags()) {
            // Higher flags come first: task1 with 16892415 against 0 gives a negative result, so
            // task1 is polled first.
            ret = task2.getCacheFlags() - task1.getCacheFlags();
        } else {
            ret = (int)(task1.sequence - task2.sequence);
        }

        return ret;
    }
}
