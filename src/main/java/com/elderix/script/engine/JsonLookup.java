package com.elderix.script.engine;

import org.json.JSONObject;

public interface JsonLookup
{
	/**
	 * Looks up a JSON object for the given key and context.
	 */
	public JSONObject lookup(final String urlKey, final JSONObject userContext);
}
