/*
 * Abstract base for ad assets, plus the factory that turns one JSON entry into the matching
 * subclass according to its "type" field.
 */
package com.elderix.sdk.model.asset;

import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

public abstract class Asset  {
	
	// common
	public AssetType type = AssetType.UNKNOWN;

	/**
	 * Both checks default to false; the subclasses that hold files override them.
	 */
	public boolean needsDownload() {
		return false;
	}
	
	public boolean isStored() {
		return false;
	}
	
	protected Asset(AssetType type) {
		this.type = type;
	}
	
	// factory
	public static Asset parse(int baseId, String key, JSONObject json) {
		Asset asset = null;
		
		try {
			String type = json.getString("type");
	
			// An unknown type, a missing "type" field or a failed subclass parse all leave asset
			// null; errors are logged, not thrown.
			switch(AssetType.fromName(type)) {
				case IMAGE:
					asset = ImageAsset.fromJson(baseId,key,json);
					break;
				case VIDEO:
					asset = VideoAsset.fromJson(baseId,key,json);
					break;					
				case TEXT:
					asset = TextAsset.fromJson(key,json);
					break;
				case REMOTE_FILE:
					asset = RemoteFileAsset.fromJson(baseId,key,json);
					break;
				case TEXT_FILE:
					asset = TextFileAsset.fromJson(baseId,key,json);
					break;
				default:
			}
		} catch(Exception e) {
			Logger.e(e);
		}
		
		return asset;
	}
}
