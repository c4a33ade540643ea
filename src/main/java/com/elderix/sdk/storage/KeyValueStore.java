/*
 * Wraps two private shared preferences files: one maps item numbers, turned into strings, to
 * string values, the other maps ad signatures to the millisecond time each was blocked. Individual
 * writes use apply, which persists asynchronously.
 */
package com.elderix.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's small persistent values, each under a numbered item (0 install id, 22 client id, 28
 * user agent...), and the blocked ad signatures with the time each was blocked.
 */
public final class KeyValueStore {

    private final SharedPreferences values;

    private final SharedPreferences signatures;

    public KeyValueStore(Context context) {
        this.values = context.getSharedPreferences("i2w_store", Context.MODE_PRIVATE);
        this.signatures = context.getSharedPreferences("i2w_signatures", Context.MODE_PRIVATE);
    }

    public String getValue(int item, String defaultValue) {
        // Item 22, for example, is stored under the key "22".
        return this.values.getString(String.valueOf(item), defaultValue);
    }

    public void putValue(int item, String value) {
        this.values.edit().putString(String.valueOf(item), value).apply();
    }

    public void commit() {
        this.values.edit().commit();
        this.signatures.edit().commit();
    }

    public void addBlockedSignature(String signature) {
        // Adding a signature again overwrites its time with now, so it counts as freshly blocked.
        this.signatures.edit().putLong(signature, System.currentTimeMillis()).apply();
    }

    public void removeSignature(String signature) {
        this.signatures.edit().remove(signature).apply();
    }

    public void purgeSignaturesBefore(long time) {
        SharedPreferences.Editor editor = this.signatures.edit();
        for (Map.Entry<String, ?> entry : this.signatures.getAll().entrySet()) {
            // Entries older than the cutoff go, as do values that are not longs; with a cutoff of
            // 1000, a time of 999 is removed and 1000 is kept.
            if (!(entry.getValue() instanceof Long) || (Long) entry.getValue() < time) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    public List<String> getBlockedSignatures() {
        // Returns every stored key, including any whose value is not a long.
        return new ArrayList<String>(this.signatures.getAll().keySet());
    }

    public ConcurrentHashMap<String, Long> getSignatureTimes() {
        ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<String, Long>();
        for (Map.Entry<String, ?> entry : this.signatures.getAll().entrySet()) {
            // Non-long values are left out, so this can hold fewer entries than
            // getBlockedSignatures returns.
            if (entry.getValue() instanceof Long) {
                times.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return times;
    }
}
