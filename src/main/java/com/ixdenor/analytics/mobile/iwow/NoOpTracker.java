/*
 * MoatViewTracker that does nothing. Each method is empty and trackView always returns false.
 * TrackerProvider.getDefault hands out this class as its fallback instance.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.view.View;

import java.util.Map;

final class NoOpTracker implements MoatViewTracker
{
	@Override
	public final void stop()
	{
	}

	@Override
	public final void setConfig(final MoatAdEvent config)
	{
	}

	@Override
	public final boolean trackView(final Map<String, String> metadata, final Integer minimumVisibleRatio, final View view)
	{
		return false;
	}

	@Override
	public final void setVolume(final Double v)
	{
	}
}
