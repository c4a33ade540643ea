/*
 * Parses a named preload setup with an auto-fetch flag and an ordered policy list, from which
 * findPolicy picks one by network score.
 */
package com.elderix.sdk.config;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreloadConfig {
	
	public static PreloadConfig parse(JSONObject data) {
		if(data != null) {
			try {
				PreloadConfig config = new PreloadConfig();
				config.name = data.getString("name");
				config.autoFetch = data.optBoolean("auto_fetch", false);
				data.optInt("allow_preload_depth", 1);
				// A missing "policies" array or a non-object entry throws, so parse returns null
				// rather than a partial config.
				JSONArray value = data.getJSONArray("policies");
				if(value != null) {
					for(int i = 0; i < value.length(); i++) {
						JSONObject jo = value.getJSONObject(i);
						PreloadPolicy policy = null;
						if(jo != null) {
							policy = new PreloadPolicy();
							// Absent keys fall back to priority 0, depth 1 and threshold 0.
							policy.priority = jo.optInt("priority", 0);
							policy.depth = jo.optInt("depth", 1);
							policy.threshold = jo.optInt("threshold", 0);
						}
						
						if(policy != null)
							config.policies.add(policy);
					}
				}
				
				return config;
			}
			catch(Exception e) { }
		}
		
		return null;
	}
	
	private PreloadConfig() {
		policies = new LinkedList<PreloadPolicy>();
	}
	
	// returns the last policy whose threshold the score reaches
	public final PreloadPolicy findPolicy(int networkScore) {
		PreloadPolicy temp = null;
		// With thresholds 0, 50, 80 in that order, score 60 gives the 50 policy; below every
		// threshold, or with no policies, the result is null.
		for(PreloadPolicy policy : policies) {
			if(networkScore >= policy.threshold) {
				temp = policy;
			}
		}
		
		return temp;
	}
	
	String name = null;
	public boolean autoFetch = false;
	private List<PreloadPolicy> policies = null;
}
