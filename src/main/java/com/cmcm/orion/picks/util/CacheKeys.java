/*
 * Holds the single version suffix that per-slot cache keys end with.
 */
package com.cmcm.orion.picks.util;

/**
 * Suffix of the per-slot cache keys; changing it makes old cache times unread.
 */
public final class CacheKeys {
    public static final String KEY_SUFFIX = "v1";
}
