/*
 * Holds one in-flight load: its URL, the temporary file, the callbacks waiting for it and the
 * cacheOnly flag. The callback list is changed and read only in runnables queued to the main
 * thread.
 */
package com.cmcm.orion.picks.impl.cache2;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.utils.MainThreadExecutor;

import java.io.File;
import java.util.ArrayList;

final class DownloadTask {
    String downloadUrl;
    File file = null;
    ArrayList<PicksCallback> callbacks = new ArrayList();
    boolean cacheOnly;

    public final void addCallback(PicksCallback callback) {
        MainThreadExecutor.runOnUiThread(new TaskListenerAdder(this, callback));
    }

    public DownloadTask(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    final void notifyError(InternalAdError error) {
        // The task is removed from DownloadCache first, so a load started after this point creates
        // a new task rather than joining one that has finished.
        DownloadCache.removeTask(this.downloadUrl);
        MainThreadExecutor.runOnUiThread(new ErrorNotifier(this, error));
    }

    final void notifySuccess(String filePath, boolean fromCache) {
        DownloadCache.removeTask(this.downloadUrl);
        MainThreadExecutor.runOnUiThread(new SuccessNotifier(this, filePath, fromCache));
    }
}
