/*
 * Copies files byte for byte and works out the path of the app's private files directory. copyFile
 * reports its outcome as an int code instead of throwing for ordinary failures. getFilesDirPath
 * falls back to a built path when the context gives no files dir.
 */
package com.alterel.util;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.AppInitializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileUtils {
    /**
     * Returns 0 on success, -2 when the source does not exist, and -1 when both paths are equal or
     * any exception occurs, including a null source path rejected by new File. Errors close the
     * streams and are rethrown.
     */
    public static int copyFile(String sourcePath, String destPath) {
        int result = -1;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        if (sourcePath != null && destPath != null && sourcePath.equals(destPath)) {
            return -1;
        }
        try {
            if (new File(sourcePath).exists()) {
                fileInputStream = new FileInputStream(sourcePath);
                fileOutputStream = new FileOutputStream(destPath);
                byte[] buffer = new byte[1444];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                // Flush and then sync force the copied bytes to the storage device before success
                // is reported.
                fileOutputStream.flush();
                fileOutputStream.getFD().sync();
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
                try {
                    fileOutputStream.close();
                } catch (Exception e2) {
                }
                result = 0;
            } else {
                result = -2;
            }
        } catch (Exception e3) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e4) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e5) {
                }
            }
        } catch (Throwable error) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e6) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e7) {
                }
            }
            throw error;
        }
        return result;
    }

    public static String getFilesDirPath() {
        Context context = AppInitializer.getContext();
        String absolutePath;
        if (context != null && context.getFilesDir() != null) {
            absolutePath = context.getFilesDir().getAbsolutePath();
        } else {
            // With no context the package name is null and the method returns null. Otherwise the
            // path is built as /data/data/<package>/files.
            String packageName = context != null ? context.getPackageName() : null;
            absolutePath = TextUtils.isEmpty(packageName) ? null
                    : File.separator + "data" + File.separator + "data" + File.separator + packageName + File.separator + "files";
        }
        return absolutePath;
    }
}
