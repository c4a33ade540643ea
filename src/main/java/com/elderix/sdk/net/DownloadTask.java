/*
 * Describes one download: source url, destination path, optional md5, listener and cache config,
 * plus counters that DownloadWorker updates as it runs. TaskComparator orders tasks by prefetch,
 * then the config's packed flags, then sequence.
 */
package com.elderix.sdk.net;

import com.elderix.sdk.model.AdProfile;

import java.io.File;

public final class DownloadTask {
    /**
     * Uses the layer's ad id unless it is -1, in which case it uses the unit id; returns 0 without
     * a layer.
     */
    public final int getPriority() {
        int priority = 0;

        if (this.layer != null) {
            if (this.layer.getAdId() != -1) {
                priority = this.layer.getAdId();
            } else {
                priority = this.layer.getUnitId();
            }
        }

        return priority;
    }

    public final int getCacheFlags() {
        // Returns 0 without a config, so such a task sorts after any task whose packed value is
        // positive.
        return this.config != null? this.config.packed : 0;
    }

    public final File getFile() {
        return this.path != null? new File(this.path) : null;
    }
    /**
     * Last path segment of url, computed once. For "a/b.mp4/", split drops the trailing empty
     * token, giving "b.mp4".
     */
    public final String getFileName() {
        if (this.url != null && this.fileName == null) {
            String[] tokens = this.url.split("/");
            this.fileName = tokens[tokens.length-1];
        }
        return this.fileName;
    }
    /**
     * Needs key, url and group set on this task but compares only key and url;
     * DownloadQueue.replaceQueue relies on it to match tasks.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean equals = false;

        if (obj != null && obj instanceof DownloadTask && this.key != null && this.url != null && this.group != null) {
            DownloadTask task = (DownloadTask)obj;
            equals = this.key.equals(task.key) && this.url.equals(task.url);
        }

        return equals;
    }

    public CacheConfig config = null;
    /**
     * Connection attempts left; DownloadWorker spends one per attempt and gives it back for a
     * followed redirect.
     */
    public int retries = 3;
    public String path = null;
    private String fileName = null;
    public String url = null;
    /**
     * -1 while unknown; a response's Content-Length replaces it.
     */
    public long totalSize = -1;
    /**
     * Bytes already in the file, which is also the offset a resumed download writes from.
     */
    public long downloadedSize = 0;
    public boolean cancelled = false;
    public boolean prefetch = false;
    /**
     * Final tie-break in TaskComparator; the lower value runs first.
     */
    public long sequence = 0;
    public String key = null;
    public String md5 = null;
    public DownloadListener listener = null;
    public AdProfile layer = null;
    public String group = null;
}
