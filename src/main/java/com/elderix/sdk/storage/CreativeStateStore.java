/*
 * Keeps a CreativeStatus per campaign id in a concurrent map and mirrors each one to private
 * shared preferences as a JSON string under the campaign id. The constructor loads every stored
 * entry, save updates the map entry in place and writes it back, and remove drops it from both.
 * Readers of states see changes at once, while the preferences write is applied asynchronously.
 */
package com.elderix.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elderix.sdk.storage.records.CreativeStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The creative state of each campaign, kept across runs.
 */
public final class CreativeStateStore {

    /**
     * Only save and remove keep this map and the stored entries in step; entries put here directly
     * are not written to preferences.
     */
    public final Map<String, CreativeStatus> states = new ConcurrentHashMap<String, CreativeStatus>();

    private final SharedPreferences prefs;

    public CreativeStateStore(Context context) {
        this.prefs = context.getSharedPreferences("i2w_creative_states", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            try {
                // Each value is read as a JSON string; one that does not parse throws and the
                // entry is skipped, while missing fields read as 0 or, for extra_info, null.
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                CreativeStatus status = new CreativeStatus();
                status.campaignId = entry.getKey();
                status.state = json.optInt("state");
                status.reused = json.optInt("reused");
                status.fileSize = json.optLong("file_size");
                status.createTime = json.optLong("create_time");
                status.updateTime = json.optLong("update_time");
                status.retryCount = json.optInt("retry_count");
                status.extraInfo = json.optString("extra_info", null);
                this.states.put(status.campaignId, status);
            } catch (Exception e) {
                // an unreadable entry is dropped
            }
        }
    }

    public void save(String campaignId, int state, int reused, long fileSize, long createTime, long updateTime,
                     int retryCount, String extraInfo) {
        // An existing status object is updated in place, so holders of that object see the new
        // values.
        CreativeStatus status = this.states.get(campaignId);
        if (status == null) {
            status = new CreativeStatus();
            status.campaignId = campaignId;
            // campaignId must not be null, as ConcurrentHashMap rejects null keys.
            this.states.put(campaignId, status);
        }
        status.state = state;
        status.reused = reused;
        status.fileSize = fileSize;
        status.createTime = createTime;
        status.updateTime = updateTime;
        status.retryCount = retryCount;
        status.extraInfo = extraInfo;
        try {
            JSONObject json = new JSONObject();
            // With org.json a null extraInfo removes the key rather than storing it, and a reload
            // then reads it back as null.
            json.put("state", state).put("reused", reused).put("file_size", fileSize)
                    .put("create_time", createTime).put("update_time", updateTime)
                    .put("retry_count", retryCount).put("extra_info", extraInfo);
            this.prefs.edit().putString(campaignId, json.toString()).apply();
        } catch (Exception e) {
            // not kept across runs then
        }
    }

    public void remove(String campaignId) {
        this.states.remove(campaignId);
        this.prefs.edit().remove(campaignId).apply();
    }
}
