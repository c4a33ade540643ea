/*
 * Parses the ad settings section of the serving config; a null object gives the defaults and empty
 * maps. Placements are keyed by each value's name and groups by each counter's name; entries that
 * parse to null are skipped, and a repeated name keeps the last entry.
 */
package com.elderix.sdk.config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The serving config's ad settings: the time delta that rotates equal campaigns, the dismiss time
 * and creative types of each placement, and each group's impression counter.
 */
public final class AdSettings {

	public static AdSettings parse(JSONObject data) {
		AdSettings settings = new AdSettings();
		if(data != null) {
			// An absent key keeps 0, meaning no time delta.
			settings.campaignTimeDelta = data.optLong("campaign_time_delta", settings.campaignTimeDelta);
			JSONArray placements = data.optJSONArray("placements");
			// The null check sits in the loop condition, so a missing array simply skips the loop.
			for(int i = 0; placements != null && i < placements.length(); i++) {
				TypedValue2 value = TypedValue2.parse(placements.optJSONObject(i));
				if(value != null) {
					settings.placementSettings.put(value.getName(), value);
				}
			}
			JSONArray groups = data.optJSONArray("groups");
			for(int i = 0; groups != null && i < groups.length(); i++) {
				CounterValue value = CounterValue.parse(groups.optJSONObject(i));
				if(value != null) {
					settings.groupConfigs.put(value.getName(), value);
				}
			}
		}
		return settings;
	}

	public long campaignTimeDelta = 0L;
	/**
	 * Public and mutable, so callers read placements from it directly by name.
	 */
	public Map<String, TypedValue2> placementSettings = new HashMap<String, TypedValue2>();
	private Map<String, CounterValue> groupConfigs = new HashMap<String, CounterValue>();

	public final CounterValue getGroupConfig(String group) {
		// Null for a group that has no counter config.
		return groupConfigs.get(group);
	}
}
