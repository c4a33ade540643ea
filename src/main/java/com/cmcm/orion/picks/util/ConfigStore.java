/*
 * Fetches a publisher's SDK config as one JSON object and copies each top-level key into
 * PrefUtils. It then records the save time that PrefUtils.runTask checks. A failed or unreadable
 * response leaves the saved keys and save time as they were, so the next runTask tries again.
 */
package com.cmcm.orion.picks.util;

import com.cmcm.orion.utils.NetworkUtils2;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Loads the Orion SDK config of a publisher from the ad server into PrefUtils. Numeric values
 * are kept as longs, the rest as strings; a failed request keeps the saved values.
 */
public final class ConfigStore {
    /**
     * Built eagerly. The class keeps no state, and all results go into PrefUtils.
     */
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    public void loadConfig(String publisherId) {
        // The request runs on the calling thread, and loadConfig returns only after it finishes.
        NetworkUtils2.HttpResult result = NetworkUtils2.httpGet(
                System.getProperty("chargemaster.orion.host", "http://orion.example") + "/sdkconfig?mid=" + publisherId);
        // The save time is not written here, so the config still counts as expired and is
        // requested again on the next runTask.
        if (result.responseCode != 200 || result.content == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result.content);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = json.get(key);
                // Numbers are cut to longs, so 0.5 is stored as 0. Booleans, strings and nested
                // objects are all stored as their string form.
                if (value instanceof Number) {
                    PrefUtils.putLong(key, ((Number) value).longValue());
                } else {
                    PrefUtils.putString(key, String.valueOf(value));
                }
            }
            // Written only after every key is stored. A parse error midway leaves earlier keys
            // saved but the old save time in place.
            PrefUtils.putLong("config_last_save_time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
