/*
 * Deletes the cache entry for the hashed key on the DiskCache executor and ignores I/O errors.
 */
package com.cmcm.orion.picks.impl.cache;

import com.cmcm.orion.picks.impl.AdEventReporter;

import java.io.IOException;

final class RemoveTask implements Runnable {
    private String key;

    RemoveTask(String key) {
        this.key = key;
    }

    @Override
    public final void run() {
        try {
            DiskCache.lruCache.remove(AdEventReporter.toKey(this.key));
        } catch (IOException e) {
        }
    }
}
