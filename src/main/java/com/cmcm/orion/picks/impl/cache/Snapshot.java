/*
 * Holds the open streams of a cache entry. close closes each one and swallows any failure, so one
 * bad stream does not stop the others from closing.
 */
package com.cmcm.orion.picks.impl.cache;

import java.io.InputStream;

/**
 * The streams of one DiskLruCache entry.
 */
public final class Snapshot {
    public final InputStream[] inputStreams;

    Snapshot(InputStream[] inputStreams) {
        this.inputStreams = inputStreams;
    }

    public void close() {
        for (InputStream in : inputStreams) {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }
}
