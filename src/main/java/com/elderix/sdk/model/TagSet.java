/*
 * Parses one rule set per entry of the tags array into a map keyed by rule name. A later rule with
 * the same name replaces the earlier one.
 */
package com.elderix.sdk.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TagSet {
	private Map<String, RuleSet> tags = null;

	public long updatedTime;

	public TagSet() {
		this.tags = new HashMap<String, RuleSet>();
	}

	public static TagSet fromJson(JSONObject json) {
		TagSet tagSet = null;
		try {
			tagSet = new TagSet();
			tagSet.updatedTime = json.optLong("updated_time");

			// A missing tags array, null input or any rule that fails to parse makes the result
			// null; updatedTime defaults to 0.
			JSONArray rules = json.optJSONArray("tags");
			if (rules != null) {
				int len = rules.length();
				for (int i = 0; i < len; i++) {					
					RuleSet ruleSet = RuleSet.parse(rules.getJSONObject(i));					
					tagSet.tags.put(ruleSet.name, ruleSet);
				}
			} else {
				tagSet = null;
			}
		} catch (Exception ex) {
			tagSet = null;
		}

		return tagSet;
	}
}
