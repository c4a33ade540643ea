/*
 * Records tracking state and the ad view, held weakly so the tracker does not keep it alive. Every
 * callback is funnelled through report, which logs nothing unless tracking is on and the view
 * still exists.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A real tracker of one ad view, as a video tracker (MoatViewTracker) or a display or web tracker
 * (a/b = start/stop). While tracking, each start, event, volume change and stop is measured (the
 * visible share of the view, the volume) and reported to the log as JSON.
 */
final class ViewTrackerImpl implements MoatViewTracker, AdSession, TrackingSession
{
	private final String partnerId;
	private WeakReference<View> view;
	private Map<String, String> metadata;
	private boolean tracking;
	/**
	 * Starts at full volume (cZi) until setVolume is called.
	 */
	private double volume = MoatAdEvent.cZi;

	ViewTrackerImpl(final String partnerId)
	{
		this(partnerId, null, null);
	}

	ViewTrackerImpl(final String partnerId, final View view, final Map<String, String> metadata)
	{
		this.partnerId = partnerId;
		this.view = new WeakReference<View>(view);
		this.metadata = metadata;
	}

	@Override
	public final boolean trackView(final Map<String, String> metadata, final Integer duration, final View view)
	{
		this.metadata = metadata;
		this.view = new WeakReference<View>(view);
		// Tracking starts only with a non-null view, and the return value says whether it did.
		this.tracking = view != null;
		report("AdStartTracking", duration);
		return this.tracking;
	}

	@Override
	public final void setConfig(final MoatAdEvent event)
	{
		report(event.type.toString(), event.position);
	}

	@Override
	public final void setVolume(final Double volume)
	{
		// Stored before reporting, so the volume change event carries the new value.
		this.volume = volume;
		report("AdVolumeChange", null);
	}

	@Override
	public final void stop()
	{
		// Reported before tracking is cleared; in the other order report would return early and
		// the stop would never be logged.
		report("AdStopTracking", null);
		this.tracking = false;
	}

	@Override
	public final void a()
	{
		this.tracking = this.view.get() != null;
		report("AdStartTracking", null);
	}

	@Override
	public final void a(final Activity activity)
	{
		a();
	}

	@Override
	public final void b()
	{
		stop();
	}

	private void report(final String event, final Integer position)
	{
		View target = this.view.get();
		if (!this.tracking || target == null)
		{
			return;
		}
		try
		{
			Rect rect = new Rect();
			double area = (double) target.getWidth() * target.getHeight();
			// The visible share is the on-screen rectangle's area over the view's area, or 0 when
			// the view is hidden, off screen or zero-sized. For example, a 200x100 view with
			// 200x50 on screen gives 0.5, logged as 50.
			double visible = target.isShown() && target.getGlobalVisibleRect(rect) && area > 0 ? rect.width() * rect.height() / area : 0;
			JSONObject report = new JSONObject().put("partner", this.partnerId).put("event", event)
					.put("visible", Math.round(visible * 100)).put("volume", this.volume * MoatUtil.getVolumeFraction());
			if (position != null)
			{
				report.put("position", position);
			}
			if (MoatUtil.advertisingId != null)
			{
				report.put("advertisingId", MoatUtil.advertisingId);
			}
			if (this.metadata != null)
			{
				report.put("ids", new JSONObject(this.metadata));
			}
			DebugLogger.log(3, "MoatViewTracker", this, report.toString());
		}
		catch (JSONException e)
		{
			ErrorReporter.logError(e);
		}
	}
}
