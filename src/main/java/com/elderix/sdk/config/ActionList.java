/*
 * Builds a named list of AssetType values from a JSON object with "name" and a "value" array,
 * keeping the array's order.
 */
package com.elderix.sdk.config;

import com.elderix.sdk.model.asset.AssetType;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionList {
	private ActionList() {
		actions = new LinkedList<AssetType>();
	}
	
	public static ActionList parse(JSONObject data) {
		if(data != null) {
			try {
				ActionList config = new ActionList();
				config.name = data.getString("name");
				
				JSONArray value = data.getJSONArray("value");
				if(value != null) {
					for(int i = 0; i < value.length(); i++) {
						// Each entry is upper-cased before matching, so lower-case entries still
						// match constant names; an unknown entry throws and the whole list comes
						// back null.
						AssetType actionType = AssetType.valueOf(value.get(i).toString().toUpperCase());
						config.actions.add(actionType);
					}
				}
				
				return config;
			}
			catch(Exception e) { }
		}
		
		return null;
	}
	
	String name = null;
	public List<AssetType> actions = null;
}
