/*
 * Kinds of asset that Asset.parse can build; fromName ignores case ("video" gives VIDEO), and an
 * unrecognized name is logged and gives UNKNOWN.
 */
package com.elderix.sdk.model.asset;

import com.elderix.sdk.util.Logger;

import java.util.Locale;

public enum AssetType {
	UNKNOWN,	
	IMAGE,
	VIDEO,
	REMOTE_FILE,
	TEXT_FILE,
	TEXT;
	
	// conversion
	public static AssetType fromName(String type) {
		AssetType assetType = UNKNOWN;
		try {
			assetType = AssetType.valueOf(type.toUpperCase(Locale.ROOT));
		} catch(Exception e) {
			Logger.logFormat("Un-support asset type: %s", type.toUpperCase());
		}
		return assetType;
	}
}
