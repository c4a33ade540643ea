/*
 * Holds parsed assets under their upper-cased JSON keys so that AssetSlot names can look them up.
 * On every insert it also records which asset types are present and which keys hold remote files.
 */
package com.elderix.sdk.model.asset;

import com.elderix.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class AssetMap extends HashMap {

	private List<String> remoteKeys = new ArrayList<String>();
	private Set<AssetType> types = new HashSet<AssetType>();

	// factory
	public static AssetMap fromJson(int baseId, JSONObject json) {
		AssetMap map = null;
		try {
			map = new AssetMap();
			for(Iterator<?> it = json.keys(); it.hasNext();) {
				String   key = (String)it.next();
				JSONObject val = json.getJSONObject(key);
				Asset asset = Asset.parse(baseId, key, val);
				if(asset != null) {
					// Locale.ROOT makes "image1" become IMAGE1 to match the AssetSlot name
					// whatever the device locale.
					map.addAsset(key.toUpperCase(Locale.ROOT),asset);
				}
			}
		} catch (Exception e) {
			Logger.e(e);
			// A non-object value drops the whole map, while an entry that Asset.parse rejects is
			// only skipped.
			map = null;
		}
		return map;
	}
	
	// put
	public Asset addAsset(String key,Asset asset) {
		if(asset.type == AssetType.REMOTE_FILE) {
			remoteKeys.add(key);
		}
		types.add(asset.type);
		return (Asset)super.put(key, asset);
	}

	@Override
	public Object put(Object key,Object value) {
		// Sends every HashMap put through addAsset so the type set and the remote key list stay in
		// step; a non-String key or non-Asset value throws ClassCastException.
		return this.addAsset((String)key, (Asset)value);
	}

	// query
	public boolean containsType(AssetType type) {
		return types.contains(type); 
	}
	
	public boolean containsSlot(AssetSlot used_asset) {
		return this.containsKey(used_asset.toString());
	}

	public Asset getAsset(AssetSlot used_asset) {
		return (Asset)this.get(used_asset.toString());
	}

	public List<String> getRemoteKeys() {
		return this.remoteKeys;
	}
}
