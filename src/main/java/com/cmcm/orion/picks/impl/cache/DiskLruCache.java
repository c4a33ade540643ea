/*
 * Keeps a size-bounded file cache in one directory. Each key maps to a file named key plus ".0";
 * Editor writes it through a temporary file, and get returns it as a Snapshot stream. Recency is
 * the file's last-modified time, which every get refreshes. trimToSize deletes oldest first after
 * each commit, flush or setMaxSize. The size is summed from the directory listing every time
 * rather than tracked, so every file in the directory counts toward it.
 */
package com.cmcm.orion.picks.impl.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files kept in one directory as "&lt;key&gt;.0", least recently used first out once the total
 * size passes maxSize.
 */
public final class DiskLruCache {
    public final File directory;
    /**
     * The cache is unbounded until setMaxSize is called, so trimming removes nothing before then.
     */
    private long maxSize = Long.MAX_VALUE;

    private DiskLruCache(File directory) {
        this.directory = directory;
    }

    public static DiskLruCache open(File directory) throws IOException {
        // Fails only when the path is not a directory and cannot be created.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory);
    }

    File entryFile(String key) {
        return new File(directory, key + ".0");
    }

    /**
     * Sums the lengths of everything listed. Returns 0 when the listing fails.
     */
    public synchronized long size() {
        return sizeOf(directory.listFiles());
    }

    private static long sizeOf(File[] files) {
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public synchronized void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        trimToSize();
    }

    /**
     * The entry's stream, or null when the key is not cached.
     */
    public synchronized Snapshot get(String key) throws IOException {
        File file = entryFile(key);
        if (!file.isFile()) {
            return null;
        }
        // Touching the file marks it most recently used, so trimToSize removes it last.
        file.setLastModified(System.currentTimeMillis());
        return new Snapshot(new InputStream[]{new FileInputStream(file)});
    }

    public synchronized Editor edit(String key) {
        return new Editor(this, key);
    }

    public synchronized boolean remove(String key) throws IOException {
        return entryFile(key).delete();
    }

    public synchronized void flush() {
        trimToSize();
    }

    synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = sizeOf(files);
        // Walks from oldest to newest and subtracts each deleted file's length. For example, files
        // of 4, 3 and 5 KB with maxSize 8 KB total 12 KB; deleting the oldest 4 KB file leaves 8
        // KB, and the loop stops.
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
