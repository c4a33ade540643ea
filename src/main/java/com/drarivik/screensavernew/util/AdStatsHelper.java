/*
 * Three process-wide counters. Each increment is synchronized on the class so concurrent callers
 * lose no counts, and nothing here resets them.
 */
package com.drarivik.screensavernew.util;

/**
 * Counts, for this process, the feed ads loaded, put into the list and dropped as expired.
 */
public final class AdStatsHelper {
    static int loaded;
    static int inserted;
    static int expired;

    public static synchronized void recordAdLoaded() {
        loaded++;
    }

    public static synchronized void recordAdInsert() {
        inserted++;
    }

    public static synchronized void recordAdExpired() {
        expired++;
    }
}
