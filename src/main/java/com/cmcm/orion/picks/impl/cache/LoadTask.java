/*
 * Loads the cache entry for key on the DiskCache executor and passes the stream of its first value
 * to the listener. The stream and snapshot are closed as soon as onAssetReady returns, so the
 * listener must read the stream inside that call. A missing entry gives null, and a lookup error
 * gives no callback at all.
 */
package com.cmcm.orion.picks.impl.cache;

import com.cmcm.orion.picks.impl.AdEventReporter;
import com.cmcm.orion.picks.impl.PicksCallback;

import java.io.IOException;
import java.io.InputStream;

final class LoadTask implements Runnable {
    private String key;
    private PicksCallback listener;

    LoadTask(String key, PicksCallback picksCallback) {
        this.key = key;
        this.listener = picksCallback;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        Snapshot snapshot = null;
        try {
            snapshot = DiskCache.lruCache.get(AdEventReporter.toKey(this.key));
            if (snapshot == null) {
                this.listener.onAssetReady(this.key, null);
                return;
            }
            inputStream = snapshot.inputStreams[0];
            this.listener.onAssetReady(this.key, inputStream);
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }
}
