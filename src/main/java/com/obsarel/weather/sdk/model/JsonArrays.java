/*
 * Converts JSONArrays to plain Java arrays of the same length, entry by entry.
 */
package com.obsarel.weather.sdk.model;

import org.json.JSONArray;

/**
 * Arrays of a forecast document; a missing array stays null.
 */
final class JsonArrays {
    private JsonArrays() {
    }

    static int[] toInts(JSONArray array) {
        if (array == null) {
            return null;
        }
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            // optInt coerces numeric text and yields 0 for anything else; e.g. [1, "2", "x"]
            // becomes {1, 2, 0}.
            values[i] = array.optInt(i);
        }
        return values;
    }

    static String[] toStrings(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
