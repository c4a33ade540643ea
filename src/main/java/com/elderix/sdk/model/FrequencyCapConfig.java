/*
 * Parses frequency-cap settings into per-label maps, each going from the first number of a cap
 * pair to a SuggestionFilter, plus an overall impression limit and a minimum CTR. A null input
 * yields the defaults of -1 and 0.0 with no labels. A failure part-way through keeps whatever
 * labels and limits were read before it. Lookups go through getFreqCaps by label, and
 * getLabelNames exposes the labels.
 */
package com.elderix.sdk.model;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elderix.sdk.core.filter.SuggestionFilter;

public final class FrequencyCapConfig {

  public int maxImpressions = -1;

  public double minCtr = 0.0;
  
  /**
   * Maps each label name to a map from cap key to filter; it is filled only by parse.
   */
  private Map<String, Map<Integer, SuggestionFilter>> freqCaps = null;

  private FrequencyCapConfig(int max, double ctr, Map<String, Map<Integer, SuggestionFilter>> filters) {
    this.maxImpressions = max;
    this.minCtr = ctr;
    this.freqCaps = filters;
  }

  @SuppressLint("UseSparseArrays")
  public static FrequencyCapConfig parse(JSONObject frequencycaps_json) {
    int maxImpressions = -1;
    double minCtr = 0.0;

    Map<String, Map<Integer, SuggestionFilter>> freqCaps = new HashMap<String, Map<Integer, SuggestionFilter>>();

		try {
        if (frequencycaps_json == null) {
          return new FrequencyCapConfig(maxImpressions, minCtr, freqCaps);
        }

        // register freq caps
        if (frequencycaps_json.has("labels")) {
          JSONArray varifrequences = frequencycaps_json.getJSONArray("labels");

          for (int i = 0; i < varifrequences.length(); i++) {
            JSONObject varif = varifrequences.getJSONObject(i);
            String labelName = varif.optString("name");
            // optString returns "" for a missing name, so labels without a name are skipped.
            if (!labelName.equals("")) {
              // each frequence
              JSONArray freqCap = varif.getJSONArray("freq_caps");

              Map<Integer, SuggestionFilter> categoryFrequences =
                  new HashMap<Integer, SuggestionFilter>(freqCap.length());

              for (int j = 0; j < freqCap.length(); j++) {
                // Each cap is an array like [k, n]: k becomes the map key, and the label, k and n
                // go to the filter. A repeated k replaces the earlier filter.
                JSONArray freq = freqCap.getJSONArray(j);
                SuggestionFilter filter =
                    new SuggestionFilter(labelName, freq.getInt(0), freq.getInt(1));
                categoryFrequences.put(freq.getInt(0), filter);
              }
              freqCaps.put(labelName, categoryFrequences);
            }
          }
        }

        if (frequencycaps_json.has("max_impressions")) {
          maxImpressions = frequencycaps_json.getInt("max_impressions");
        }
        if (frequencycaps_json.has("min_ctr")) {
          minCtr = frequencycaps_json.getDouble("min_ctr");
        }

        return new FrequencyCapConfig(maxImpressions, minCtr, freqCaps);
		} catch (Exception e) {
		  // keep whatever was parsed before the failure
		  return new FrequencyCapConfig(maxImpressions, minCtr, freqCaps);
		}
  }

  /**
   * A null or empty category looks up "", a key parse never stores, so the result is null; an
   * unknown label also gives null.
   */
  public final Map<Integer, SuggestionFilter> getFreqCaps(String category) {
    if (category != null && !category.isEmpty()) {
      return this.freqCaps.get(category);
    } else {
      return this.freqCaps.get("");
    }
  }

  /**
   * Returns the map's live key-set view, so removing entries through it changes this config.
   */
  public final Set<String> getLabelNames() {
    return this.freqCaps.keySet();
  }
}
