/*
 * Finishes a download after DiskCache has tried to store the temporary file, reports the outcome
 * to the task's callbacks, then removes the temporary file.
 */
package com.cmcm.orion.picks.impl.cache2;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.cache.DiskCache;

final class CacheWriteCallback implements PicksCallback {
    private DownloadCallback downloadCallback;

    CacheWriteCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public final void onCacheResult(String url, int state) {
        // State 1 counts as stored, and callbacks get DiskCache's path for the URL with fromCache
        // false; any other state reports LRU_PUT_ERROR.
        if (state == 1) {
            DiskCache diskCache = DownloadCache.diskCache;
            String filePath = DiskCache.getFilePath(url);
            String TAG = DownloadCache.TAG;
            this.downloadCallback.task.notifySuccess(filePath, false);
        } else {
            this.downloadCallback.task.notifyError(InternalAdError.LRU_PUT_ERROR);
        }
        this.downloadCallback.task.file.delete();
    }
}
