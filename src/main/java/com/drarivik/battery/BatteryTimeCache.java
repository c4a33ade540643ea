/*
 * Process-wide singleton that holds battery time state: per-step durations keyed "duration_<n>",
 * the cached total of the first step and the extend time. Its static helpers forward int and float
 * reads and writes to the provider. The first getInstance call fixes the context for the whole
 * process.
 */
package com.drarivik.battery;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;

public final class BatteryTimeCache
{
	/**
	 * Read by computeTableTime, which reuses the cached first-step total only when this is at
	 * least 10.
	 */
	static int lastLevel = -1;
	private static HashMap<String, Float> durationMap = new HashMap();
	private static BatteryTimeCache instance = null;

	static
	{
		new SparseArray<>();
		new HashMap<>();
	}

	Context mContext;

	private String KEY_DURATION = "duration_";
	/**
	 * -1 means "last_level" has not yet been read from storage.
	 */
	static int lastLevelStored = -1;
	float cachedTotal = 0.0F;
	float extendTime = 0.0F;

	public static synchronized BatteryTimeCache getInstance(Context context)
	{
		if (instance == null) {
			instance = new BatteryTimeCache(context);
		}
		return instance;
	}

	private BatteryTimeCache(Context context)
	{
		float[] factors = {1.0F, 1.5F, 3.0F};
		this.mContext = context;
	}

	public static int getInt(String name)
	{
		return BatteryEnvHolder.getProvider().getInt(name);
	}

	public static void putInt(String name, int value)
	{
		BatteryEnvHolder.getProvider().putInt(name, value);
	}

	public static void putFloat(String name, float value)
	{
		BatteryEnvHolder.getProvider().putFloat(name, value);
	}

	public static float getFloat(String name)
	{
		return BatteryEnvHolder.getProvider().getFloat(name);
	}

	/**
	 * Returns the stored duration for the key, or the given default when none exists; negative
	 * values become 0.
	 */
	public final float getDuration(int time, float defaultTime)
	{
		if (durationMap.get(this.KEY_DURATION + time) != null) {
			defaultTime = ((Float)durationMap.get(this.KEY_DURATION + time)).floatValue();
		}
		if (defaultTime < 0f) {
			return 0f;
		}

		return defaultTime;
	}

	public final float getExtendTime()
	{
		// 0 acts as "not loaded", so the value is reread from the provider until it is non-zero,
		// and getAvailableTime resets it to 0 when the level changes.
		if (this.extendTime == 0f) {
			this.extendTime = getFloat("extend_time");
		}
		return this.extendTime;
	}
}
