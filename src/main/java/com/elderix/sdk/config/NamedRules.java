/*
 * Parses a JSON object into a name plus a map from RuleKey to TargetRule, taking every key except
 * "name" as a rule.
 */
package com.elderix.sdk.config;

import java.util.HashMap;
import java.util.Map;

import com.elderix.sdk.util.Logger;
import com.elderix.sdk.model.rule.RuleKey;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NamedRules {
	public String name = null;
	private Map<RuleKey, TargetRule> rules = new HashMap<RuleKey, TargetRule>();

	public static NamedRules parse(JSONObject jo) {
		
		
		if (jo != null) {
			JSONArray names = jo.names();
			NamedRules configs = new NamedRules();
			configs.name = jo.optString("name");
			if(configs.name != null) {
				
				if (names != null) {
					String name = null;
					for (int i = 0; i < names.length(); i++) {
						try {
							name = names.getString(i);
							// Keys are upper-cased to match RuleKey; a failing key is logged and
							// skipped while the rest are kept, and a null TargetRule is stored as
							// is.
							if(!name.equals("name"))
								configs.rules.put(RuleKey.valueOf(name.toUpperCase()), TargetRule.parse(jo.getJSONObject(name)));
						}
						catch (Exception e) {
							Logger.e(e);
						}
					}
					
					return configs;
				}
			}
		}
		
		return null;
	}
}
