/*
 * Wraps each session and tracker in a waiting proxy from InstanceFactory. The real ViewTrackerImpl
 * is built only when the proxy's dispatcher runs the supplier.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.view.View;
import android.webkit.WebView;

import com.ixdenor.analytics.mobile.iwow.util.functional.OptionalValue;

import java.util.Map;

/**
 * The tracking factory: its trackers wait for the status and track for real when it is on.
 */
final class FallbackTrackerFactory extends TrackerFactory
{
	@Override
	public final <T> T invoke(final ValueProvider<T> provider)
	{
		// Any exception from the provider is logged and replaced by the provider's default value.
		try
		{
			return provider.get();
		}
		catch (Exception e)
		{
			ErrorReporter.logError(e);
			return provider.getDefault();
		}
	}

	@Override
	public final TrackingSession createSession(final WebView webView)
	{
		return InstanceFactory.create(new TaskSupplier<TrackingSession>()
		{
			@Override
			public OptionalValue<TrackingSession> getTask()
			{
				// partnerCode is read when the supplier runs, not when the proxy is made, so an
				// identifier set before dispatch still reaches the tracker.
				return OptionalValue.of((TrackingSession) new ViewTrackerImpl(RealEditorActionHandler.partnerCode, webView, null));
			}
		}, new TrackingSessionMethodLoader());
	}

	@Override
	public final AdSession createTracker(final View view, final Map<String, String> metadata)
	{
		return InstanceFactory.create(new TaskSupplier<AdSession>()
		{
			@Override
			public OptionalValue<AdSession> getTask()
			{
				return OptionalValue.of((AdSession) new ViewTrackerImpl(RealEditorActionHandler.partnerCode, view, metadata));
			}
		}, new AdSessionMethods());
	}
}
