/*
 * Parses a profile's effect settings JSON into a sparse array keyed by EffectType ordinal, so
 * lookups use the enum rather than strings; fromJson builds the set once and contains answers
 * whether a key was present.
 */
package com.elderix.sdk.model.effect;

import android.util.SparseArray;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * A profile's effects keyed by EffectType ordinal: numbers as Double, the engage area as
 * EngageArea. Unknown keys are skipped.
 */
public final class EffectSet extends SparseArray<Object> {

    public static EffectSet fromJson(JSONObject json) {
        EffectSet set = new EffectSet();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            EffectType type = EffectType.fromName(key);
            Object value = json.opt(key);
            // A JSON null arrives as JSONObject.NULL rather than null, so it passes this check and
            // is stored by the last branch.
            if (type == EffectType.UNKNOWN || value == null) {
                continue;
            }
            if (value instanceof JSONObject) {
                set.put(type.ordinal(), type == EffectType.ENGAGE_AREA ? EngageArea.fromJson((JSONObject) value) : value);
            } else if (value instanceof Number) {
                // Integers are widened too, e.g. a dismiss_time of 5 is stored as 5.0.
                set.put(type.ordinal(), ((Number) value).doubleValue());
            } else {
                set.put(type.ordinal(), value);
            }
        }
        return set;
    }

    public boolean contains(EffectType type) {
        return indexOfKey(type.ordinal()) >= 0;
    }

    public boolean hasEffect(EffectType type) {
        return contains(type);
    }
}
