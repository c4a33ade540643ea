package com.elderix.sdk.config;

import com.elderix.sdk.model.CompletionAction;

import org.json.JSONObject;

public final class TargetRule {
	
	public static TargetRule parse(JSONObject jo) {
		if(jo != null) {
			TargetRule rule = new TargetRule();
			
			// Valid only when "type" names a CompletionAction in any letter case; otherwise null.
			try {
				// only validates the entry, the parsed values are not kept
				CompletionAction.valueOf(jo.getString("type").toUpperCase());
				jo.optInt("value");
			}
			catch(Exception e) {
				rule = null;
			}
			
			return rule;
		}
		
		return null;
	}
}
