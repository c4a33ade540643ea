/*
 * Helpers for files: one tests whether a path names an existing regular file, one resolves the
 * app's private files directory, and one writes a bitmap as a JPEG at quality 80. The class holds
 * only static members, and its constructor throws to block instances.
 */
package com.talvelor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    static {
        FileUtils.class.getSimpleName();
    }

    private FileUtils() {
        throw new AssertionError();
    }

    /**
     * Returns false for a null or empty path and for directories.
     */
    public static boolean isExistingFile(String path) {
        boolean exists = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                exists = true;
            }
        }
        return exists;
    }

    /**
     * First prepares dataDir/files as a directory, then returns the path from getFilesDir. It
     * returns null when the context is null or every attempt returns null.
     */
    public static String getFilesDirPath(Context context) {
        String path = null;
        if (context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null && !TextUtils.isEmpty(applicationInfo.dataDir)) {
                File file = new File(applicationInfo.dataDir + "/files");
                // A regular file at this path would stop mkdirs from creating the directory, so it
                // is deleted first.
                if (file.isFile()) {
                    file.delete();
                }
                file.mkdirs();
            }
        }
        File filesDir = null;
        if (context != null) {
            // getFilesDir() may transiently return null, so retry a few times
            for (int i = 0; i < 3; i++) {
                filesDir = context.getFilesDir();
                if (filesDir != null) {
                    break;
                }
                SystemClock.sleep(10);
            }
        }
        if (filesDir != null) {
            return filesDir.getPath();
        }
        return path;
    }

    /**
     * Creates the missing parent directories and the file, then compresses the bitmap into it. It
     * returns true only after the stream closes without error.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        } catch (Throwable t) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw t;
        }
    }
}
