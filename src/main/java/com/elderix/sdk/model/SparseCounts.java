/*
 * Holds integer counts keyed by integer ids in an Android SparseIntArray, read from and written to
 * a JSON object whose keys are the ids as decimal strings. Parsing drops keys below a minimum, and
 * any bad key or value makes parse return null.
 */
package com.elderix.sdk.model;

import android.util.SparseIntArray;

import java.util.Iterator;

import org.json.JSONObject;

public final class SparseCounts {
  public SparseIntArray counts = null;

  public SparseCounts() {
    counts = new SparseIntArray();
  }

  public static SparseCounts parse(JSONObject sparse_json, int minDate) {
    SparseCounts sparseCounts = null;
    try {
      sparseCounts = new SparseCounts();

      Iterator<String> j2Keys = sparse_json.keys();
      while (j2Keys.hasNext()) {
        String date = j2Keys.next();
        int seriesId = Integer.parseInt(date);
        // Drops keys older than minDate: with minDate 20, the key "19" is skipped and "20" is
        // kept.
        if (seriesId >= minDate) {
          sparseCounts.counts.put(seriesId, sparse_json.getInt(date));
        }
      }
    } catch (Exception ex) {
      sparseCounts = null;
    }

    return sparseCounts;
  }

  public static JSONObject toJson(SparseCounts c) {
    JSONObject json = null;

    // Returns null rather than an empty object when there is nothing to write.
    if (c == null || c.counts == null || c.counts.size() == 0) {
      return json;
    }

    try {
      json = new JSONObject();

      for (int i = 0; i < c.counts.size(); i++) {
        int key = c.counts.keyAt(i);
        int value = c.counts.valueAt(i);

        json.put(String.valueOf(key), value);
      }
    } catch (Exception ex) {
      json = null;
    }

    return json;
  }

  @Override
  public final String toString() {
    if (counts == null) {
      return "";
    }

    StringBuilder sb = new StringBuilder();
    sb.append("[");
    for (int i = 0; i < counts.size(); i++) {
      // Entries are joined with no separator, as in "[{3 : 5}{7 : 1}]".
      sb.append(String.format("{%d : %d}", counts.keyAt(i), counts.valueAt(i)));
    }
    sb.append("]");
    return sb.toString();
  }
}
