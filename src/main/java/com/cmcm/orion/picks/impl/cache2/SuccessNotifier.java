/*
 * Runs on the main thread and calls onDownloaded on each callback registered on the task, passing
 * its URL, the file path and whether the file came from the cache.
 */
package com.cmcm.orion.picks.impl.cache2;

import com.cmcm.orion.picks.impl.PicksCallback;

final class SuccessNotifier implements Runnable {
    private boolean fromCache;
    private String path;
    private DownloadTask task;

    SuccessNotifier(DownloadTask task, String path, boolean fromCache) {
        this.task = task;
        this.path = path;
        this.fromCache = fromCache;
    }

    @Override
    public final void run() {
        for (PicksCallback callback : this.task.callbacks) {
            callback.onDownloaded(this.task.downloadUrl, this.path, this.fromCache);
        }
    }
}
