/*
 * Reads and writes string, int and long values in a named SharedPreferences file, resolving the
 * file lazily through the SDK's context. All instances share one static map from name to
 * SharedPreferences, locked on that map, so each name is opened once and then reused. Getters
 * return the caller's default and setters do nothing while the name is empty or no context is
 * available.
 */
package com.cmcm.orion.picks.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

public final class PrefsCache {

	/**
	 * An entry is stored only once a non-null context has produced preferences, so a missing
	 * context is retried on the next call.
	 */
	private static final HashMap<String, SharedPreferences> CACHE = new HashMap<String, SharedPreferences>();

	/**
	 * Built once at class initialization from the fixed prefix and the publisher id, for example
	 * id 123 gives cmadsdk_123.
	 */
	public static final String PREFS_NAME = String.format("%s_%s",
			"cmadsdk",
			com.cmcm.orion.adsdk.AdSdkManager.getPublisherId());

	private PrefsCache() {
	}

	public PrefsCache(String name) {
		this.name = name;
	}

	private String name;

	private SharedPreferences getPreferences() {
		// A null or empty name yields null, which every caller treats as having no storage.
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		SharedPreferences preferences = null;
		synchronized (CACHE) {
			if (CACHE.containsKey(name)) {
				preferences = CACHE.get(name);
			} else {
				Context context = com.cmcm.orion.adsdk.AdSdkManager
						.getContext();
				if (context != null) {
					preferences = context.getSharedPreferences(name,
							Context.MODE_PRIVATE);
					CACHE.put(name, preferences);
				}
			}
		}
		return preferences;
	}

	private Editor edit() {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			return preferences.edit();
		}
		return null;
	}

	private static void applyEditor(Editor editor) {
		// apply writes to disk asynchronously, while commit, used below API 9, blocks until the
		// write finishes.
		if (Build.VERSION.SDK_INT >= 9) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public final void putString(String key, String value) {
		Editor editor = edit();
		if (editor != null) {
			editor.putString(key, value);
			applyEditor(editor);
		}
	}

	public final String getString(String key, String defaultVal) {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			return preferences.getString(key, defaultVal);
		}
		return defaultVal;
	}

	public final void putInt(String key, int value) {
		Editor editor = edit();
		if (editor != null) {
			editor.putInt(key, value);
			applyEditor(editor);
		}
	}

	public final int getInt(String key, int defaultVal) {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			return preferences.getInt(key, defaultVal);
		}
		return defaultVal;
	}

	public final void putLong(String key, long value) {
		Editor editor = edit();
		if (editor != null) {
			editor.putLong(key, value);
			applyEditor(editor);
		}
	}

	public final long getLong(String key, long defaultVal) {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			return preferences.getLong(key, defaultVal);
		}
		return defaultVal;
	}

}
