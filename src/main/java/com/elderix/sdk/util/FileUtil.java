/*
 * File helpers used by the asset checks: whole-file text reads, text writes that create parent
 * folders, an existence-and-MD5 validity test, plain existence and modification time. Read and
 * write failures end in null or false instead of exceptions, and streams are closed in finally
 * blocks.
 */
package com.elderix.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class FileUtil {

    /**
     * The file's text (UTF-8), or null when it can't be read.
     */
    public static String read(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole file is gathered before decoding, so a multi-byte UTF-8 character split
            // across two chunks still decodes correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Writes the text to the file, replacing it, and tells whether the write succeeded.
     */
    public static boolean verify(String path, String text) {
        java.io.OutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // Parent folders are created first so a write into a new subfolder does not fail.
                file.getParentFile().mkdirs();
            }
            out = new java.io.FileOutputStream(file);
            // A null text is written as the four characters "null".
            out.write(String.valueOf(text).getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * The file exists and, when a checksum is given, its MD5 matches it.
     */
    public static boolean isValid(String path, String checksum) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        // A null or empty checksum means existence is enough; otherwise case is ignored, so
        // uppercase and lowercase hex digests match.
        return StringUtils.isEmpty(checksum) || checksum.equalsIgnoreCase(FileStorage2.computeChecksum(path));
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The file's modification time, 0 when it doesn't exist.
     */
    public static long lastModified(String path) {
        return new File(path).lastModified();
    }
}
