/*
 * Parses the preload and prefetch section of the serving config into two lookup maps and a few
 * scalar settings. parse never returns null: a null object gives all defaults, and array entries
 * that fail to parse are skipped. Lookups return null for names that are not configured.
 */
package com.elderix.sdk.config;

import com.elderix.sdk.model.asset.AssetType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The serving config's preload and prefetch settings: a preload config per placement group, the
 * asset types blocked per place id and the predictive-prefetch window.
 */
public final class AdRequest {

	public static AdRequest parse(JSONObject data) {
		AdRequest config = new AdRequest();
		if(data != null) {
			// Each scalar keeps its field default when its key is absent.
			config.predictivePrefetchDisabled = data.optBoolean("predictive_prefetch_disabled", false);
			config.predictiveWindow = data.optLong("predictive_window", config.predictiveWindow);
			config.decisionTimeout = data.optLong("decision_timeout", config.decisionTimeout);
			JSONArray blocked = data.optJSONArray("blocked_asset_types");
			if(blocked != null) {
				for(int i = 0; i < blocked.length(); i++) {
					ActionList list = ActionList.parse(blocked.optJSONObject(i));
					if(list != null) {
						// Keyed by the list's name, which getBlockedTypes expects to be a place
						// id; a later entry with the same name replaces an earlier one.
						config.blockedTypes.put(list.name, list);
					}
				}
			}
			JSONArray groups = data.optJSONArray("groups");
			if(groups != null) {
				for(int i = 0; i < groups.length(); i++) {
					PreloadConfig preload = PreloadConfig.parse(groups.optJSONObject(i));
					if(preload != null) {
						// Keyed by group name; when a name repeats, the last entry wins.
						config.preloadConfigs.put(preload.name, preload);
					}
				}
			}
		}
		return config;
	}

	public boolean predictivePrefetchDisabled = false;
	public long predictiveWindow = 3600000L;
	public long decisionTimeout = 10000L;
	private Map<String, PreloadConfig> preloadConfigs = new HashMap<String, PreloadConfig>();
	/**
	 * Filled only by parse, with place ids as string keys.
	 */
	private Map<String, ActionList> blockedTypes = new HashMap<String, ActionList>();

	public final PreloadConfig getPreloadConfig(String name) {
		// Null for a group that has no preload entry.
		return preloadConfigs.get(name);
	}

	/**
	 * The asset types blocked on a place id, or null when none are.
	 */
	public final List<AssetType> getBlockedTypes(int placeId) {
		// The int id is turned into its string key, so place id 12 looks up "12".
		ActionList list = blockedTypes.get(String.valueOf(placeId));
		return list == null ? null : list.actions;
	}
}
