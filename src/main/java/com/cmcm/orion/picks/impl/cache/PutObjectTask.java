/*
 * Serializes a value into the cache entry for key on the DiskCache executor through writeObject,
 * then flushes and commits. It reports 1 after the commit, and 2 when no editor is available or an
 * exception is thrown.
 */
package com.cmcm.orion.picks.impl.cache;

import com.cmcm.orion.picks.impl.AdEventReporter;
import com.cmcm.orion.picks.impl.PicksCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

final class PutObjectTask implements Runnable {
    private String key;
    private PicksCallback listener;
    private Serializable value;

    PutObjectTask(String key, PicksCallback picksCallback, Serializable serializable) {
        this.key = key;
        this.listener = picksCallback;
        this.value = serializable;
    }

    @Override
    public final void run() {
        OutputStream outputStream = null;
        Editor editor = null;
        try {
            editor = DiskCache.lruCache.edit(AdEventReporter.toKey(this.key));
            // No editor means the entry cannot be edited now; report failure without writing.
            if (editor == null) {
                DiskCache.notifyCallback(this.listener, this.key, 2);
                return;
            }
            outputStream = editor.newOutputStream();
            DiskCache.writeObject(this.value, outputStream);
            DiskCache.lruCache.flush();
            editor.commit();
            DiskCache.notifyCallback(this.listener, this.key, 1);
        } catch (Exception e) {
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e2) {
                }
            }
            DiskCache.notifyCallback(this.listener, this.key, 2);
        } finally {
            // writeObject has usually closed the stream already; the quiet close also covers paths
            // where it never ran.
            AdEventReporter.closeQuietly(outputStream);
        }
    }
}
