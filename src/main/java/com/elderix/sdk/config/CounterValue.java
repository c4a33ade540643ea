/*
 * Reads a required "name" and long "value" from JSON into a NamedValue; a null object or a missing
 * key yields null.
 */
package com.elderix.sdk.config;

import org.json.JSONObject;

public final class CounterValue extends NamedValue {
	public static CounterValue parse(JSONObject data) {
		if(data != null) {
			try {
				CounterValue config = new CounterValue();
				config.name = data.getString("name");
				config.value = data.getLong("value");
				return config;
			}
			catch(Exception e) { }
		}
		
		return null;
	}
}
