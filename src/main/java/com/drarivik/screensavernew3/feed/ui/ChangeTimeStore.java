/*
 * Process-wide singleton keeping a set of strings stored in the screensaver_timemark preferences.
 * init loads the set and release writes it back and drops it. Both methods are synchronized on the
 * instance, and release does nothing unless an earlier init loaded the set.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.SharedPreferences;

import com.drarivik.screensavernew3.feed.util.AppContextHolder;
import com.drarivik.screensavernew3.feed.util.TimeMarkLog;

import java.util.HashSet;
import java.util.Set;

public final class ChangeTimeStore {
	private static ChangeTimeStore instance = new ChangeTimeStore();
	private Set<String> needChangeTimeSet;

	public static ChangeTimeStore getInstance() {
		return instance;
	}

	public final synchronized void init() {
		SharedPreferences preferences = getSharedPreferences();
		if (preferences != null) {
			// With nothing stored, a new empty set is used, so the set is non-null after init
			// whenever preferences were available.
			this.needChangeTimeSet = preferences.getStringSet("KEY_NEED_CHANGE_TIME_LIST", new HashSet());
			TimeMarkLog.log("init", "size:" + this.needChangeTimeSet.size());
		}

	}

	public final synchronized void release() {
		if (this.needChangeTimeSet != null) {
			SharedPreferences preferences = getSharedPreferences();
			if (preferences != null) {
				preferences.edit().putStringSet("KEY_NEED_CHANGE_TIME_LIST", this.needChangeTimeSet).apply();
				TimeMarkLog.log("destory", "size:" + this.needChangeTimeSet.size());
				// Nulled only after the write is queued; if preferences are unavailable, the set
				// stays in memory for a later release.
				this.needChangeTimeSet = null;
			}
		}

	}

	/**
	 * Returns null until AppContextHolder has an application context, which turns init and release
	 * into no-ops; mode 0 is MODE_PRIVATE.
	 */
	private static SharedPreferences getSharedPreferences() {
		return AppContextHolder.appContext == null ? null
				: AppContextHolder.appContext.getSharedPreferences("screensaver_timemark", 0);
	}

	private ChangeTimeStore() {
	}
}
