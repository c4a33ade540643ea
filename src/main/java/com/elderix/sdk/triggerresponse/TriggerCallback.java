/*
 * Holds one ad's macro values as a JSON object parsed once from a string, and answers lookups by
 * key.
 */
package com.elderix.sdk.triggerresponse;

import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

/**
 * Macro values of one ad (its extension: AD_ID, PLACEMENT, CAMPAIGN_ID, ...), read before the
 * SDK-wide parameters when a url's macros are replaced.
 */
public final class TriggerCallback {
    private JSONObject values = new JSONObject();

    public static TriggerCallback fromJson(String json) {
        TriggerCallback callback = new TriggerCallback();
        try {
            // A null or malformed string leaves the empty object, so fromJson never returns null
            // and every later lookup gives null.
            if (json != null) {
                callback.values = new JSONObject(json);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return callback;
    }

    /** Null when the ad has no value for the key. */
    public String getValue(String key) {
        // Non-string values come back in string form, so the number 42 is returned as "42".
        return values.has(key) ? values.optString(key) : null;
    }
}
