/*
 * Wraps a JSONObject so event fields can be set by EventKey and chained: each instance method
 * writes into the wrapped object and returns the same helper, while the static forms write into
 * any given object and return that object.
 */
package com.elderix.sdk.tracking;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event being built: its JSON and whether it is to be uploaded at once.
 */
public final class JsonHelper {

    public final JSONObject json;

    public boolean urgent = false;

    public JsonHelper(JSONObject json) {
        this.json = json;
    }

    public JsonHelper put(EventKey key, Object value) throws JSONException {
        put(this.json, key, value);
        return this;
    }

    /**
     * Copies every key of props into the wrapped object, overwriting any value already held under
     * the same key.
     */
    public JsonHelper putAll(JSONObject props) throws JSONException {
        Iterator<String> keys = props.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            this.json.put(key, props.get(key));
        }
        return this;
    }

    public static JSONObject put(JSONObject json, EventKey key, Object value) throws JSONException {
        json.put(key.key(), value);
        return json;
    }

    public static JSONObject putInto(JSONObject json, EventKey key, Object value) throws JSONException {
        return put(json, key, value);
    }

    public static JSONObject putArray(JSONObject json, EventKey key, JSONArray value) throws JSONException {
        return put(json, key, value);
    }
}
