/*
 * Holds five cache settings and folds them into one int, packed, which DownloadTask exposes as its
 * cache flags and TaskComparator uses to put higher values first.
 */
package com.elderix.sdk.net;

public final class CacheConfig {
    private static int sizeLimit = 8388608;
    private static int prefetchShift = 17;
    private static int videoShift = 14;
    private static int playlistShift = 3;
    /**
     * This must stay below the shift fields, because static initialization sets them first and in
     * order; DEFAULT packs to 8388608 + 8257536 + 245760 + 504 + 7 = 16892415.
     */
    public static final CacheConfig DEFAULT = new CacheConfig(true, 63, 15, 63, 7);

    public CacheConfig(boolean enabled, int prefetch, int video, int playlist, int tracker) {
        this.enabled = enabled;
        this.prefetch = prefetch;
        this.video = video;
        this.playlist = playlist;
        this.tracker = tracker;
        // combined weight used to order download tasks
        this.packed = (this.enabled ? sizeLimit : 0) + (this.prefetch << prefetchShift) + (this.video << videoShift) + (this.playlist << playlistShift) + this.tracker;
    }

    /**
     * Instance initializers run before the constructor body, so these zeros never overwrite the
     * arguments.
     */
    private boolean enabled = false;
    private int prefetch = 0;
    private int video = 0;
    private int playlist = 0;
    private int tracker = 0;

    int packed = 0;
}
