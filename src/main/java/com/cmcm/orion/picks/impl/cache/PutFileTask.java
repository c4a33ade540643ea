/*
 * Copies a file into the cache entry for key on the DiskCache executor. It reports 1 once the edit
 * is committed and 2 if the source is missing or a directory, the editor is unavailable or the
 * copy fails.
 */
package com.cmcm.orion.picks.impl.cache;

import com.cmcm.orion.picks.impl.AdEventReporter;
import com.cmcm.orion.picks.impl.PicksCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

final class PutFileTask implements Runnable {
    private PicksCallback listener;
    private String key;
    private File sourceFile;

    PutFileTask(File file, PicksCallback picksCallback, String key) {
        this.sourceFile = file;
        this.listener = picksCallback;
        this.key = key;
    }

    @Override
    public final void run() {
        OutputStream outputStream = null;
        // The source must be an existing regular file; a directory or missing path fails without
        // touching the cache.
        if (this.sourceFile.exists() && !this.sourceFile.isDirectory()) {
            Editor editor = null;
            FileInputStream inputStream = null;
            try {
                editor = DiskCache.lruCache.edit(AdEventReporter.toKey(this.key));
                // A null editor means the entry cannot be edited now, so it fails without writing.
                if (editor == null) {
                    DiskCache.notifyCallback(this.listener, this.key, 2);
                    return;
                }
                inputStream = new FileInputStream(this.sourceFile);
                outputStream = editor.newOutputStream();
                AdEventReporter.copyStream(inputStream, outputStream);
                DiskCache.lruCache.flush();
                // Committed only after the whole copy, so a partial copy is never published as the
                // entry.
                editor.commit();
                DiskCache.notifyCallback(this.listener, this.key, 1);
            } catch (Exception e) {
                if (editor != null) {
                    try {
                        // Abort discards the half-written entry; an error while aborting is
                        // ignored so the failure is still reported.
                        editor.abort();
                    } catch (IOException e2) {
                    }
                }
                DiskCache.notifyCallback(this.listener, this.key, 2);
            } finally {
                // Both streams are closed on every path, including the early return.
                AdEventReporter.closeQuietly(inputStream);
                AdEventReporter.closeQuietly(outputStream);
            }
        } else {
            DiskCache.notifyCallback(this.listener, this.key, 2);
        }
    }
}
