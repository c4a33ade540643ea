/*
 * A text asset; the JSON must hold a "text" string, or fromJson logs the error and returns null.
 */
package com.elderix.sdk.model.asset;

import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

public final class TextAsset extends Asset {

	// constructor
	private TextAsset() {
		super(AssetType.TEXT);
	}

	// factory
	public static TextAsset fromJson(String key,JSONObject json) {
		TextAsset asset = null;
		try {
			@SuppressWarnings("unused")
			String text  = json.getString("text");
			
			asset = new TextAsset();
		} catch(Exception e) {
			Logger.e(e);
			asset = null;
		}
		return asset;
	}
	
}
