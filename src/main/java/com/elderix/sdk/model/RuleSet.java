/*
 * Parses a named rule set, passing each "rules" entry through ValueRule.parse. A RuleSet is
 * returned only when "name" is non-empty and "rules" is an array; otherwise, or on any exception,
 * the result is null.
 */
package com.elderix.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleSet {
  String name = null;

  private RuleSet(String name) {
    this.name = name;
  }

  public static RuleSet parse(JSONObject ruleSet_json) {
    try {
      if (ruleSet_json != null) {
        String name = ruleSet_json.optString("name");
        JSONArray rules = ruleSet_json.optJSONArray("rules");

        String[] ruleNames = null;
        ValueRule[] vRules = null;
        if (rules != null) {
          final int count = rules.length();

          vRules = new ValueRule[count];
          ruleNames = new String[count];
          for (int i = 0; i < count; i++) {
            JSONObject rule_json = rules.getJSONObject(i);
            ValueRule vRule = ValueRule.parse(rule_json);
            if (vRule != null) {
              ruleNames[i] = vRule.name;
              vRules[i] = vRule;
            }
          }
        }

        // An empty "rules" array still passes, since vRules is then a zero-length array rather
        // than null.
        if (name.length() > 0 && vRules != null) {
          return new RuleSet(name);
        }
      }
    } catch (Exception ex) {
    }

    return null;
  }
}
