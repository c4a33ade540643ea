/*
 * Writes Log.d output only when DependenceHolder.instance is set and reports the charge feature
 * on. A null message logs as an empty string, and any exception from the check is swallowed, so a
 * call never throws.
 */
package com.drarivik.screensavershared.appmonitor;

import android.util.Log;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverDependence;

public final class DebugLog {

	public static void debug(String message) {
		debug("MLOG", message);
	}

	public static void debug(String tag, String message) {
		if (message == null) {
			message = "";
		}
		try {
			ScreenSaverDependence dependence = DependenceHolder.instance;
			if (dependence != null && dependence.isChargeFeatureOn()) {
				Log.d(tag, message);
			}
		} catch (Exception e) {
		}
	}

}
