/*
 * Forwards download events of prefetch tasks to the PrefetchManager's optional stats reporter and
 * asset store, reading the manager's fields on each call so listeners set later are still used.
 * Byte counts reported through onBytes are stored on the task and passed on with the next progress
 * update.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.callback.DownloadCallback;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.AdSelection;
import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.util.Logger;

/**
 * Reports a prefetch round's downloads to the manager's listeners: progress to the stats
 * reporter, finished ads to the asset store.
 */
final class HourlyCard implements DownloadCallback {
    private PrefetchManager manager;

    HourlyCard(PrefetchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProgress(DownloadTask task, int downloadPercent, long downloadElapsedTime) {
        if (this.manager.statsReporter != null) {
            // Sends the byte count last stored by onBytes, not the elapsed time this method
            // receives.
            this.manager.statsReporter.onProgressUpdate(task, task.downloadedSize, downloadPercent);
        }
    }

    @Override
    public final void onBytes(DownloadTask task, long nBytes) {
        task.downloadedSize = nBytes;
    }

    @Override
    public final void onFailure(AdSelection selection) {
        onFailureWithReason(selection, null);
    }

    @Override
    public final void onFailureWithReason(AdSelection selection, String message) {
        // Failures are only logged, and only when debug is on; nothing is passed to the listeners.
        if (this.manager.debugEnabled) {
            Logger.debug("prefetch failed [%s] %s", String.valueOf(selection), String.valueOf(message));
        }
    }

    @Override
    public final boolean canRetry(AdProfile profile, DownloadTask task) {
        // A retry is allowed only while the task's retries count is above zero.
        return task.retries > 0;
    }

    @Override
    public final void setCompleted(AdProfile profile, boolean isCached) {
        if (this.manager.assetStore != null) {
            this.manager.assetStore.onCompleted(profile, isCached);
        }
    }
}
