/*
 * build copies the state by reparsing its text, so the caller's object is left unchanged, then
 * adds a timestamp; a JSON failure yields an empty object. isEqual compares serialized text. Two
 * nulls are therefore equal, null never equals a state, and the result depends on key order.
 */
package com.aldevio.avid.library.torrobex.publish;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stamps a view state with the time of its tree walk, and compares view states.
 */
public final class PublishPayloadBuilder {
    public static JSONObject build(JSONObject state, double viewTime) {
        JSONObject payload;
        try {
            payload = new JSONObject(state.toString());
            payload.put("timestamp", viewTime);
        } catch (JSONException e) {
            payload = new JSONObject();
        }
        return payload;
    }

    public static boolean isEqual(JSONObject state, JSONObject other) {
        if (state == null || other == null) {
            return state == other;
        }
        return state.toString().equals(other.toString());
    }
}
