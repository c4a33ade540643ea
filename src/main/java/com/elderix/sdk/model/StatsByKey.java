/*
 * Maps string keys to SparseCounts, parsing a JSON object whose values are per-key count objects
 * and writing the same shape back. Parsing applies one minDate filter to every key. An entry whose
 * counts fail to parse is left out, while a value that is not an object aborts parsing with null.
 */
package com.elderix.sdk.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class StatsByKey {
  public Map<String, SparseCounts> entries = null;

  public StatsByKey() {
    this.entries = new HashMap<String, SparseCounts>();
  }

  public static StatsByKey parse(JSONObject stats_json, int minDate) {
    StatsByKey statsByKey = null;
    try {
      statsByKey = new StatsByKey();

      Iterator<String> defKeys = stats_json.keys();
      while (defKeys.hasNext()) {
        String groupKey = defKeys.next();
        // getJSONObject throws for a value that is not an object, and the outer catch then returns
        // null for everything.
        SparseCounts statsEntry = SparseCounts.parse(stats_json.getJSONObject(groupKey), minDate);
        if (statsEntry != null) {
          statsByKey.entries.put(groupKey, statsEntry);
        }
      }
    } catch (Exception ex) {
      statsByKey = null;
    }

    return statsByKey;
  }

  /**
   * Keys whose counts are null or empty are omitted, so stats that hold only empty entries give {}
   * rather than null.
   */
  public static JSONObject toJson(StatsByKey k) {
    JSONObject json = null;
    if (k == null) {
      return json;
    }

    try {
      json = new JSONObject();

      if (k.entries != null) {
        Set<String> statsKeys = k.entries.keySet();
        Iterator<String> stateKeyIte = statsKeys.iterator();
        while (stateKeyIte.hasNext()) {
          String key = stateKeyIte.next();
          SparseCounts counts = k.entries.get(key);
          if (counts != null) {
            JSONObject countJson = SparseCounts.toJson(counts);
            if (countJson != null) {
              json.put(key, countJson);
            }
          }
        }
      }
    } catch (Exception ex) {
      json = null;
    }

    return json;
  }
}
