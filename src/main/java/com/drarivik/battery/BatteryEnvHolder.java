/*
 * Static holder for the single BatteryEnvProvider; set it before any battery estimate, since
 * getProvider returns null until then.
 */
package com.drarivik.battery;

public final class BatteryEnvHolder
{
	private static BatteryEnvProvider provider = null;

	public static void setProvider(BatteryEnvProvider provider)
	{
		BatteryEnvHolder.provider = provider;
	}

	public static BatteryEnvProvider getProvider()
	{
		return provider;
	}
}
