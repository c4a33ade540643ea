/*
 * Background task that deletes every file in the cache manager's image folder whose age exceeds
 * the manager's expiry window, reading the manager's package-private fields directly.
 */
package com.drarivik.launcher.cache;

import java.io.File;

final class ExpiredFileCleaner implements Runnable {
    private KFileCacheManager manager;

    ExpiredFileCleaner(KFileCacheManager instance) {
        this.manager = instance;
    }

    @Override
    public final void run() {
        if (this.manager.imageDir != null && this.manager.imageDir.exists()) {
            File[] listFiles = this.manager.imageDir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Age counts from the last modification, so with the default window an image
                    // written eight days ago is deleted and one written six days ago stays.
                    if (System.currentTimeMillis() - file.lastModified() > this.manager.cacheExpiryMs) {
                        file.delete();
                    }
                }
            }
        }
    }
}
