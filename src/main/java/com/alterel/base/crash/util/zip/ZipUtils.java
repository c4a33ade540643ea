/*
 * Packs files into one zip archive, streaming each one through a shared buffer.
 */
package com.alterel.base.crash.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    /**
     * Writes the files, by name, into one zip; false if any of them can't be read or written.
     */
    public static boolean zipFiles(File[] files, File zipFile) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Entries carry only the file name, so two files with the same name make
                // putNextEntry throw and the whole call fail.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (Exception e) {
            // The output stream is already closed when this runs, so the partial archive can be
            // removed.
            zipFile.delete();
            return false;
        }
    }
}
