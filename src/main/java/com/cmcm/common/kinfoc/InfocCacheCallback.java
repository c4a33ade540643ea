/*
 * Handles upload outcomes reported by the dispatcher for InfocCacheSender. A delivered batch
 * deletes each listed source file from infoc_force, and a delivered single record with a positive
 * cache time deletes its own cache file. A failed first-attempt force record is written to disk
 * when caching is on.
 */
package com.cmcm.common.kinfoc;


import java.io.File;

final class InfocCacheCallback implements SendCallback {
    private InfocCacheSender owner;

    InfocCacheCallback(InfocCacheSender owner) {
        this.owner = owner;
    }

    @Override // com.cmcm.common.kinfoc.SendCallback
    public final void onSuccess(PendingData data) {
        if (data == null) {
            return;
        }
        if (!data.sent) {
            return;
        }
        // The failed flag is what sendBatch sets on batched uploads; their tags hold the names of
        // the cache files whose bodies went into the batch.
        if (data.failed) {
            if (data.tags != null && data.tags.size() > 0) {
                for (String tag : data.tags) {
                    String subDir = "infoc_force";
                    String path = com.alterel.util.FileUtils.getFilesDirPath();
                    FileUtils.deleteFile(path + File.separatorChar + subDir + File.separatorChar + tag);
                }
                return;
            }
            return;
        }
        long cacheTime = data.mCacheTime;
        // A cache time of zero means the record was sent fresh and was never cached, so there is
        // no file to remove.
        if (cacheTime <= 0 || !this.owner.cacheEnabled) {
            return;
        }
        String tag2 = data.key;
        boolean force = data.sent;
        String subDir2 = "infoc";
        // The sent field carries the force flag that sendOrCache and sendBatch copy into it.
        if (force) {
            subDir2 = "infoc_force";
        }
        String path2 = com.alterel.util.FileUtils.getFilesDirPath();
        // For example, key "act" with cache time 1700 on a force record removes
        // infoc_force/act_1700.ich under the files directory.
        FileUtils.deleteFile(path2 + File.separatorChar + subDir2 + File.separatorChar + tag2 + "_" + cacheTime + ".ich");
    }

    @Override // com.cmcm.common.kinfoc.SendCallback
    public final void onFailure(PendingData data) {
        // Only force records with cache time zero are saved, so a record replayed from the cache
        // that fails again keeps its existing file instead of being written a second time.
        if (data.sent && data.mCacheTime == 0) {
            if (this.owner.cacheEnabled) {
                IoUtils.saveToFile(data.mData, data.key, data.sent);
            }
        }
    }
}
