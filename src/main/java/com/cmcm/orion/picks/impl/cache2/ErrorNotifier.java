/*
 * Runs on the main thread and reports one error through onLoadFailed to each callback registered
 * on the task.
 */
package com.cmcm.orion.picks.impl.cache2;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.impl.PicksCallback;

final class ErrorNotifier implements Runnable {
    private InternalAdError error;
    private DownloadTask task;

    ErrorNotifier(DownloadTask task, InternalAdError error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        for (PicksCallback callback : this.task.callbacks) {
            callback.onLoadFailed(this.error);
        }
    }
}
