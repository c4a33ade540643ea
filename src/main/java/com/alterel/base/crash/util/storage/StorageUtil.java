/*
 * Reads file-system sizes for a directory through StatFs.
 */
package com.alterel.base.crash.util.storage;

import android.os.StatFs;

import java.io.File;

public final class StorageUtil {
    /**
     * Null when the path is missing or StatFs fails.
     */
    public static StorageInfo getStorageInfo(File dir) {
        if (dir == null || !dir.exists()) {
            return null;
        }
        try {
            StatFs statFs = new StatFs(dir.getPath());
            StorageInfo info = new StorageInfo();
            // Available bytes are those usable by apps, which can be fewer than the free blocks
            // the system counts.
            info.freeSize = statFs.getAvailableBytes();
            info.totalSize = statFs.getTotalBytes();
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
