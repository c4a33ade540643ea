/*
 * Reads and writes the SDK settings through PrefsCache. The publisher id lives apart in the
 * "cmadsdk" store, and everything else goes through prefs(). ConfigStore fills the other keys from
 * the server config, and the getters here supply defaults when a key is unset. runTask reloads
 * that config when its save time is more than a day old.
 */
package com.cmcm.orion.picks.util;

import com.cmcm.orion.adsdk.AdSdkManager;

/**
 * The Orion SDK's settings, kept in the preferences "cmadsdk_&lt;publisherId&gt;"; ConfigStore
 * fills them from the server config.
 */
public final class PrefUtils {
    /**
     * 86,400,000 ms, the age limit used by isExpired.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    /**
     * A store of its own for the publisher id, kept apart from the settings that prefs() reads.
     */
    private static final PrefsCache ID_PREFS = new PrefsCache("cmadsdk");

    private static PrefsCache prefs() {
        // Returns a new PrefsCache on every call, on the store named by PrefsCache.PREFS_NAME.
        return new PrefsCache(PrefsCache.PREFS_NAME);
    }

    public static void savePublisherId(String publisherId) {
        ID_PREFS.putString("publisher_id", publisherId);
    }

    public static String getSavedPublisherId() {
        return ID_PREFS.getString("publisher_id", null);
    }

    /**
     * True when the time saved under the key is more than a day old, or none was saved.
     */
    public static boolean isExpired(String key) {
        // An unsaved key reads as 0, so the difference is the whole current epoch time and the
        // result is true. A time saved 25 hours ago also gives true.
        return System.currentTimeMillis() - getLong(key) > DAY_MS;
    }

    public static String getClientId() {
        return getString("client_id", "");
    }

    public static String getClientKey() {
        return getString("client_key", "");
    }

    public static int getIntervalMs() {
        return prefs().getInt("impression_interval", 1000);
    }

    public static int getVisibleRatio() {
        return prefs().getInt("visible_ratio", 50);
    }

    public static long getLoadInterval(String posId) {
        long interval = getLong(posId + "_load_interval", 0L);
        // A zero, negative or missing "<posId>_load_interval" falls back to 60,000 ms.
        return interval > 0 ? interval : 60000L;
    }

    public static long getCacheTimeout(String slotId) {
        long timeout = getLong(slotId + "_cache_timeout", 0L);
        // A zero, negative or missing "<slotId>_cache_timeout" falls back to 3,600,000 ms, which
        // is one hour.
        return timeout > 0 ? timeout : 3600000L;
    }

    public static String getUserAgent() {
        return getString("user_agent", null);
    }

    public static String getStoredAdvertisingId() {
        return getString("gaid", "");
    }

    public static void saveAdvertisingId(String id) {
        putString("gaid", id);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().putString(key, value);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * The one-argument getLong uses 0 as the default.
     */
    private static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().putLong(key, value);
    }

    /**
     * Reloads the server config when the saved one is more than a day old.
     */
    public static void runTask() {
        // loadConfig runs on this same thread and blocks it until the request ends. If the load
        // fails, the save time is unchanged and the next call tries again.
        if (isExpired("config_last_save_time")) {
            ConfigStore.getInstance().loadConfig(AdSdkManager.getPublisherId());
        }
    }
}
