/*
 * Writes a DiskLruCache entry in two steps. newOutputStream fills key plus ".0.tmp"; commit then
 * renames that file onto the entry file and trims the cache, while abort deletes it. get only
 * looks at the ".0" file, so a write in progress is not visible to readers.
 */
package com.cmcm.orion.picks.impl.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one DiskLruCache entry: into a temporary file that commit puts in place.
 */
public final class Editor {
    private final DiskLruCache cache;
    private final String key;
    private final File tmpFile;

    Editor(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.tmpFile = new File(cache.directory, key + ".0.tmp");
    }

    public OutputStream newOutputStream() throws IOException {
        return new FileOutputStream(tmpFile);
    }

    public void commit() throws IOException {
        File file = cache.entryFile(key);
        // renameTo reports failure by returning false rather than throwing, so the result is
        // turned into an IOException here; the temporary file is then left in place.
        if (!tmpFile.renameTo(file)) {
            throw new IOException("cannot commit " + key);
        }
        cache.trimToSize();
    }

    public void abort() throws IOException {
        tmpFile.delete();
    }
}
