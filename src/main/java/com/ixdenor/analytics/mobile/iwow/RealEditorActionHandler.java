/*
 * Starts tracking at most once per instance and stores the partner code in a static field that
 * every tracker built by FallbackTrackerFactory reads.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Application;

/**
 * Starts tracking for the app: watches its activities, fetches the advertising id and the status.
 * setIdentifier keeps the partner code for display and web trackers.
 */
final class RealEditorActionHandler extends EditorActionHandler
{
	static String partnerCode;
	private boolean started;

	@Override
	public final synchronized void init(final BooleanFlag flag, final Application app)
	{
		if (this.started)
		{
			return;
		}
		this.started = true;
		SwitchDefaults defaults = SwitchDefaults.getInstance();
		// Logging is switched on before the first status fetch, so that fetch's messages can
		// appear.
		defaults.loggingEnabled = flag.enabled;
		ActivityState.register(app);
		new Thread(new WeatherTracker(app)).start();
		defaults.update();
	}

	@Override
	public final void setIdentifier(final String code)
	{
		partnerCode = code;
	}
}
