/*
 * On each status, logs it with the switch's current mode and calls SwitchDefaults.refresh, which
 * runs the queued callbacks only if the switch reports ready.
 */
package com.ixdenor.analytics.mobile.iwow;

/**
 * Hears the fetched status on the main thread and releases the trackers waiting for it.
 */
final class AdLoader implements StatusListener
{
	private final AdCard2 fetch;

	AdLoader(final AdCard2 fetch)
	{
		this.fetch = fetch;
	}

	@Override
	public final void onStatus(final AdListener status)
	{
		DebugLogger.log(3, "MoatStatus", this, "Status " + (status.enabled ? "on" : "off") + ", mode " + this.fetch.defaults.getMode());
		SwitchDefaults.refresh();
	}
}
