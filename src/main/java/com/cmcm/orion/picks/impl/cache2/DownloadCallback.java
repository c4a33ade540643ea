/*
 * Receives the network response for one DownloadTask, writes the body to a temporary file and
 * passes that file to DiskCache. Checks run in order: status 200, size limit, free space, then the
 * copy, and each failure is reported to the task.
 */
package com.cmcm.orion.picks.impl.cache2;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.impl.AdEventReporter;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.cache.DiskCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class DownloadCallback implements PicksCallback {
    final DownloadTask task;

    DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onStreamReady(int responseCode, InputStream stream, String location, int size) {
        // Any status other than 200 ends in NETWORK_OTHER_ERROR without reading the stream.
        if (responseCode == 200) {
            // files of 30 MB or more are refused
            if (size >= 31457280) {
                this.task.notifyError(InternalAdError.NETWORK_MAX_SIZE_ERROR);
                return;
            }
            BufferedOutputStream buffered = null;
            String TAG = DownloadCache.TAG;
            DiskCache diskCache = DownloadCache.diskCache;
            File tmpDir = DiskCache.getTmpDir();
            // a known size needs twice its space free
            if (size != -1 && (tmpDir == null || AdEventReporter.getAvailableSpace(tmpDir) < (size << 1))) {
                this.task.notifyError(InternalAdError.NETWORK_DISK_SPACE_ERROR);
                return;
            }
            FileOutputStream fileOutput = null;
            try {
                // A plain file sitting on the tmpDir path is deleted so mkdirs can create the
                // directory there.
                if (!tmpDir.isDirectory()) {
                    tmpDir.delete();
                }
                if (!tmpDir.exists()) {
                    tmpDir.mkdirs();
                }
                // The temporary file is named after the current time in milliseconds.
                this.task.file = new File(tmpDir.getAbsolutePath() + File.separator + System.currentTimeMillis());
                fileOutput = new FileOutputStream(this.task.file);
                buffered = new BufferedOutputStream(fileOutput);
                AdEventReporter.copyStream(stream, buffered);
                DiskCache diskCache2 = DownloadCache.diskCache;
                // CacheWriteCallback reports the result and deletes this temporary file once
                // DiskCache has handled it.
                DiskCache.putFile(this.task.downloadUrl, this.task.file, new CacheWriteCallback(this));
            } catch (Throwable error) {
                // Any Throwable from the steps above reports NETWORK_OTHER_ERROR with its message
                // and removes a partly written file.
                this.task.notifyError(InternalAdError.NETWORK_OTHER_ERROR.withMessage(error.getMessage()));
                if (this.task.file != null) {
                    this.task.file.delete();
                }
            } finally {
                AdEventReporter.closeQuietly(fileOutput);
                AdEventReporter.closeQuietly(buffered);
            }
            return;
        }
        this.task.notifyError(InternalAdError.NETWORK_OTHER_ERROR);
    }

    @Override
    public final void onErrorCode(int responseCode, InternalAdError errorCode) {
        // The response code is ignored, and the error is passed on as received.
        this.task.notifyError(errorCode);
    }
}
