package com.ixdenor.analytics.mobile.iwow;

import android.view.View;
import android.webkit.WebView;

import java.util.Map;

public abstract class TrackerFactory
{
	/**
	 * If building the tracking factory throws an Exception, it is logged and the no-op
	 * DefaultTrackerFactory is returned instead.
	 */
	public static TrackerFactory create()
	{
		try
		{
			return new FallbackTrackerFactory();
		}
		catch (Exception ex)
		{
			ErrorReporter.logError(ex);
			return new DefaultTrackerFactory();
		}
	}

	public abstract <T> T invoke(final ValueProvider<T> provider);

	public abstract TrackingSession createSession(final WebView webView);

	public abstract AdSession createTracker(final View view, final Map<String, String> metadata);
}
