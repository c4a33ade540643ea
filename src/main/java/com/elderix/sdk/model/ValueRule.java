/*
 * Parses a named value rule whose "values" array mixes single integers and two-element [low, high]
 * ranges, tracking the smallest and largest bound seen. A rule is returned only when the name is
 * non-empty and there is a "values" array; otherwise, or on any exception, parse returns null.
 */
package com.elderix.sdk.model;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ValueRule {
  String name = null;

  private ValueRule(String name, int minValue, int maxValue) {
    this.name = name;
  }

  public static ValueRule parse(JSONObject vRule_json) {
    try {
      if (vRule_json != null) {
        // These start values let the first value replace both bounds; with an empty "values" array
        // they reach the constructor unchanged.
        int minValue = Integer.MAX_VALUE;
        int maxValue = Integer.MIN_VALUE;
        String name = vRule_json.optString("name");
        JSONArray values = vRule_json.optJSONArray("values");

        if (name.length() > 0 && values != null) {
          Set<Integer> discreteValues = new HashSet<Integer>();
          Set<Integer[]> rangeValues = new HashSet<Integer[]>();

          for (int i = 0; i < values.length(); i++) {
            JSONArray txArray = values.optJSONArray(i);

            if (txArray == null) {
              // optInt gives 0 for an entry that is not numeric.
              int tx_id = values.optInt(i);
              discreteValues.add(tx_id);

              if (tx_id < minValue) {
                minValue = tx_id;
              }
              if (tx_id > maxValue) {
                maxValue = tx_id;
              }
            } else if (txArray.length() == 2) {
              Integer[] booth = {txArray.getInt(0), txArray.getInt(1)};
              rangeValues.add(booth);

              if (booth[0] < minValue) {
                minValue = booth[0];
              }

              if (booth[1] > maxValue) {
                maxValue = booth[1];
              }
            }
          }

          return new ValueRule(name, minValue, maxValue);
        }
      }
    } catch (Exception ex) {
    }
    return null;
  }
}
