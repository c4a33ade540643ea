/*
 * Gates all tracker logging on the switch's loggingEnabled flag and prefixes each message with the
 * source's simple class name, as "Dispatcher: ...".
 */
package com.ixdenor.analytics.mobile.iwow;

import android.util.Log;

/**
 * Logs at the given android.util.Log priority, only while logging is enabled.
 */
final class DebugLogger
{
	static void log(final int priority, final String tag, final Object source, final String message)
	{
		if (SwitchDefaults.getInstance().isLoggingEnabled())
		{
			Log.println(priority, tag, (source != null ? source.getClass().getSimpleName() + ": " : "") + message);
		}
	}
}
