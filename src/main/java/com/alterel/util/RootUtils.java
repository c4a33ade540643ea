/*
 * Eager singleton that looks for a named file in a fixed list of directories.
 */
package com.alterel.util;

import java.io.File;

/**
 * Looks for binaries such as su on the usual system paths.
 */
public final class RootUtils {
    private static final RootUtils instance = new RootUtils();
    /**
     * Checked in this order and the first existing file wins, so for "su" /system/bin/su is tried
     * first.
     */
    private static final String[] PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};

    public static RootUtils getInstance() {
        return instance;
    }

    /**
     * The full path of the first match, or null.
     */
    public String findBinaryPath(String name) {
        for (String path : PATHS) {
            // Each path already ends in a slash, so the name is simply appended.
            File file = new File(path + name);
            if (file.exists()) {
                return file.getPath();
            }
        }
        return null;
    }
}
