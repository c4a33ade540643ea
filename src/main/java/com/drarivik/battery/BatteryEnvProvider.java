/*
 * Abstraction the battery code uses for persisted int and float values, current device settings
 * (radios, sync, vibration, brightness, screen timeout, volume linking), the battery scale switch
 * and factor, and an Android context.
 */
package com.drarivik.battery;

import android.content.Context;

public abstract interface BatteryEnvProvider
{
	public abstract int getInt(String name);

	public abstract float getFloat(String name);

	public abstract void putInt(String name, int value);

	public abstract void putFloat(String name, float value);

	public abstract boolean isRingVolumeLinked();

	public abstract boolean isWifi();

	public abstract boolean isNotificationOn();

	public abstract boolean isBluetooth();

	public abstract boolean isOffline();

	public abstract boolean isAutomaticSync();

	public abstract boolean isVibrator();

	public abstract int getBrightness();

	public abstract boolean isAdaptiveBrightness();

	public abstract boolean isBatteryScaleEnabled();

	public abstract boolean isGprs();

	/**
	 * Callers compare this value with 60000, treating it as milliseconds.
	 */
	public abstract int getScreenTimeout();

	public abstract float getBatteryScale();

	public abstract Context getContext();
}
