/*
 * Parses a required "group" and long "serving_guard_time" from JSON; either key failing, or a null
 * object, yields null.
 */
package com.elderix.sdk.config;

import org.json.JSONObject;

public final class ServingGuard {
	
	public static ServingGuard parse(JSONObject data) {
		if(data != null) {
			try {
				ServingGuard config = new ServingGuard();
				config.group = data.getString("group");
				config.servingGuardTime = data.getLong("serving_guard_time");
				return config;
			}
			catch(Exception e) { }
		}
		
		return null;
	}
	
	String group = null;
	long servingGuardTime = 15000;
}
