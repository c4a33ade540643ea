/*
 * Keeps each provider's string values in one ".values" JSON file, read and rewritten whole through
 * the manager's file store. A get reads the file afresh; a put reads it, sets one key and writes
 * the whole object back. Both methods are synchronized on this store, so two puts through one
 * instance cannot interleave and lose each other's key.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

/**
 * The string values a provider's script keeps between runs (its getValue/setValue and the
 * script's updated_time): one JSON file in the provider's folder.
 */
public final class ProviderStore {
    private static final String VALUES = ".values";

    private final CampaignManager manager;

    ProviderStore(CampaignManager manager) {
        this.manager = manager;
    }

    public synchronized String getString(int providerId, String key, String defaultValue) {
        JSONObject values = manager.fileStore.readNetworkJson(providerId, VALUES);
        // When the file store returns null, every key reads as defaultValue.
        return values != null ? values.optString(key, defaultValue) : defaultValue;
    }

    public synchronized void putString(int providerId, String key, String value) {
        JSONObject values = manager.fileStore.readNetworkJson(providerId, VALUES);
        try {
            // With no file yet, the first put starts from an empty object.
            values = values != null ? values : new JSONObject();
            values.put(key, value);
            manager.fileStore.verifyAndRecord(manager.fileStore.networkDir(providerId, VALUES), values.toString());
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
