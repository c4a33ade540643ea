/*
 * Parses the status JSON into three immutable fields. Null text, unparsable text or a missing key
 * falls back to off, a 3600-second interval and duration 0.
 */
package com.ixdenor.analytics.mobile.iwow;

import org.json.JSONObject;

/**
 * The status answer: whether tracking is on, how many seconds it stays valid (interval) and the
 * duration value. A missing or unreadable answer means off.
 */
final class AdListener
{
	final boolean enabled;
	final int interval;
	final int duration;

	AdListener(final String json)
	{
		JSONObject status = null;
		try
		{
			status = json != null ? new JSONObject(json) : null;
		}
		catch (Exception e)
		{
			ErrorReporter.logError(e);
		}
		// For example {"enabled":true} gives enabled, interval 3600 and duration 0.
		this.enabled = status != null && status.optBoolean("enabled", false);
		this.interval = status != null ? status.optInt("interval", 3600) : 3600;
		this.duration = status != null ? status.optInt("duration", 0) : 0;
	}
}
