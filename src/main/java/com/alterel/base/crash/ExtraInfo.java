/*
 * Builds a text block with the free and total bytes of the data partition and of the app's files
 * and cache directories, then the Java heap in use against its limit.
 */
package com.alterel.base.crash;

import android.content.Context;
import android.os.Environment;

import com.alterel.base.crash.util.storage.StorageInfo;
import com.alterel.base.crash.util.storage.StorageUtil;

import java.io.File;

/**
 * Storage and memory details added to reports of out-of-space and out-of-memory crashes.
 */
final class ExtraInfo {
    /**
     * Number of dex files of the installed package, written as "dexnum" in each report.
     */
    static int dexCount = 1;

    static String collect(Context context) {
        StringBuilder builder = new StringBuilder("----extra info----\n");
        append(builder, "data", Environment.getDataDirectory());
        append(builder, "files", context.getFilesDir());
        append(builder, "cache", context.getCacheDir());
        Runtime runtime = Runtime.getRuntime();
        // Used heap is allocated minus free, and the limit is maxMemory, as in
        // heap=12582912/268435456; this last line has no trailing newline.
        builder.append("heap=").append(runtime.totalMemory() - runtime.freeMemory()).append("/").append(runtime.maxMemory());
        return builder.toString();
    }

    private static void append(StringBuilder builder, String name, File dir) {
        StorageInfo info = StorageUtil.getStorageInfo(dir);
        // A missing directory or a failed StatFs leaves the value empty, giving a line such as
        // files=.
        builder.append(name).append("=").append(info == null ? "" : info.freeSize + "/" + info.totalSize).append("\n");
    }
}
