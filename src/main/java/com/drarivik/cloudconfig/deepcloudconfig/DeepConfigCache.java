/*
 * Caches parsed JSON configs under "type,id" keys and serves typed values from them, falling back
 * to the caller's default. Each getter goes through loadConfig, which asks ConfigStore only on a
 * cache miss or while a refresh runs. refreshCache reloads every cached key with that flag set,
 * queues keys whose JSON came back empty, and removes them after the pass.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeepConfigCache {

	private static volatile HashMap<String, JSONObject> cache = new HashMap<String, JSONObject>();
	private static List<String> penddingRemove = new ArrayList<String>();
	// While set, loadConfig reloads entries that are already cached
	private static boolean isRefreshing = false;

	/**
	 * Returns def when there is no config for type and id, or when optString finds no value for
	 * key.
	 */
	public static String getString(Integer type, String id, String key, String def) {
		JSONObject config = loadConfig(type, id);
		String value = def;
		if(config != null) {
			try {
				value = config.optString(key, def);
			} catch(Exception e) {}
		}

		return value;
	}

	public static int getInt(Integer type, String id, String key, int def) {
		JSONObject config = loadConfig(type, id);
		int value = def;
		if(config != null) {
			try {
				value = config.optInt(key, def);
			} catch(Exception e) {}
		}

		return value;
	}

	public static long getLong(Integer type, String id, String key, long def) {
		JSONObject config = loadConfig(type, id);
		long value = def;
		if(config != null) {
			try {
				value = config.optLong(key, def);
			} catch(Exception e) {}
		}

		return value;
	}

	public static boolean getBoolean(Integer type, String id, String key, boolean def) {
		JSONObject config = loadConfig(type, id);
		boolean value = def;
		if(config != null) {
			try {
				value = config.optBoolean(key, def);
			} catch(Exception e) {}
		}

		return value;
	}

	/**
	 * Static synchronized, like refreshCache, so getters block until a running refresh finishes.
	 */
	private synchronized static JSONObject loadConfig(Integer type, String id) {
		// For example, type 3 and id "home" give "3,home".
		String key = type + "," + id;

		JSONObject config = cache.get(key);

		if(config == null || isRefreshing) {
			String str = ConfigStore.getInstance().getConfigJson(type, id);
			if(TextUtils.isEmpty(str)) {
				// Reached with a cached entry only during refreshCache, which is iterating the key
				// set, so the key is queued rather than removed here.
				if(config != null) {
					// 新配置中删除了原来有的配置
					penddingRemove.add(key);
				}

				config = null;
			} else {
				try {
					config = new JSONObject(str);
					cache.put(key, config);
				} catch(JSONException e) {
					// A parse failure returns null but leaves any earlier cached entry for this
					// key in place.
					config = null;
				}
			}
		}

		return config;
	}

	public synchronized static void refreshCache() {
	    penddingRemove.clear();
		if (cache.size() > 0) {
			Set<String> keys = cache.keySet();
			if (keys != null && keys.size() > 0) {
				Iterator<String> iter = keys.iterator();
				// Makes loadConfig bypass cache hits and read ConfigStore for each key.
				isRefreshing = true;
				while (iter.hasNext()) {
					try {
						String key = iter.next();
						String[] keyArray = key.split(",");
						// An id containing a comma splits into more parts, so that key is not
						// reloaded; "3," splits to just "3" and reloads with an empty id.
						if (keyArray != null && keyArray.length == 2) {
							loadConfig(Integer.parseInt(keyArray[0]), keyArray[1]);
						} else if (keyArray != null && keyArray.length == 1) {
							loadConfig(Integer.parseInt(keyArray[0]), "");
						}
					} catch (Exception e) {
						// A type part that is not an integer throws and skips the key.
						continue;
					}
				}
			}
		}
		isRefreshing = false;
		// Removal waits until the iteration is over.
		if(penddingRemove.size() > 0) {
			for(String key : penddingRemove) {
				try {
					cache.remove(key);
				} catch(Exception e) {}
			}
		}
	}
}
