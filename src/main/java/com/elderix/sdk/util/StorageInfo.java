/*
 * Resolves the app-private folder with Context.getDir, which creates it when missing, and reports
 * its absolute path plus a trailing '/' so file names can be appended directly, along with whether
 * it is a writable directory.
 */
package com.elderix.sdk.util;

import android.content.Context;

import java.io.File;

/**
 * The SDK's storage folder (path ends with '/') and whether it can be written.
 */
public final class StorageInfo {

    public String path;

    public boolean available;

    public static StorageInfo get(Context context) {
        StorageInfo info = new StorageInfo();
        File dir = context.getDir("I2WSTORAGE", Context.MODE_PRIVATE);
        info.available = dir.isDirectory() && dir.canWrite();
        info.path = dir.getAbsolutePath() + "/";
        return info;
    }
}
