/*
 * Logs under one Android tag and prefixes each message with the caller's class, method, file and
 * line. Each method writes only when its flag is true, so calls passing false produce no output.
 */
package com.drarivik.battery;

import android.util.Log;

public final class BatteryLog
{
	public static void logDebug(boolean isMemoryCLN, String tag, String message)
	{
		if (isMemoryCLN) {
			Log.d("KBattery", formatMessage(tag, message));
		}
	}

	public static void logError(boolean isMemoryCLN, String tag, String message)
	{
		if (isMemoryCLN) {
			Log.e("KBattery", formatMessage(tag, message));
		}
	}

	public static void logInfo(boolean isMemoryCLN, String tag, String message)
	{
		if (isMemoryCLN) {
			Log.i("KBattery", formatMessage(tag, message));
		}
	}

	private static String formatMessage(String tag, String message)
	{
		return tag == null ? new StringBuilder().append("[PLACE] ").append(callerLocation()).append("[MESSAGE] ").append(message).append("\n ").toString() : new StringBuilder().append("[PLACE] ").append(callerLocation()).append("[").append(tag).append("]").append(message).toString();
	}

	private static String callerLocation()
	{
		StackTraceElement[] stacks = new Throwable().getStackTrace();
		// Index 3 skips callerLocation, formatMessage and the log method to reach the code that
		// called the logger; shorter stacks give an empty location.
		if (stacks.length <= 3) {
			return "";
		}
		return new StringBuilder().append("at ").append(stacks[3].getClassName()).append(".").append(stacks[3].getMethodName()).append("(").append(stacks[3].getFileName()).append(":").append(stacks[3].getLineNumber()).append(")\n").toString();
	}
}
