/*
 * Keeps ActivityState.currentActivity on the activity in front. Started and resumed activities are
 * recorded. Pause, stop and destroy clear the reference only while it still points at that same
 * activity. Resume also notifies SwitchDefaults. Each callback catches exceptions and passes them
 * to ErrorReporter, so a tracking failure does not escape into the app's lifecycle dispatch.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

final class ActivityStateTracker implements Application.ActivityLifecycleCallbacks
{
	@Override
	public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
	{
	}

	@Override
	public final void onActivityStarted(final Activity activity)
	{
		try
		{
			// A weak reference lets a finished activity be garbage collected even though this
			// static field still refers to it.
			ActivityState.currentActivity = new WeakReference<Activity>(activity);
			DebugLogger.log(3, "MoatActivityState", this, "Activity started: " + activity.getClass() + "@" + activity.hashCode());
		}
		catch (Exception ex)
		{
			ErrorReporter.logError(ex);
		}
	}

	@Override
	public final void onActivityPaused(final Activity activity)
	{
		try
		{
			if (ActivityState.isCurrentActivity(activity))
			{
				// Clearing stores an empty reference, not null, so isCurrentActivity reaches get()
				// and compares against null.
				ActivityState.currentActivity = new WeakReference<Activity>(null);
			}
			DebugLogger.log(3, "MoatActivityState", this, "Activity paused: " + activity.getClass() + "@" + activity.hashCode());
		}
		catch (Exception ex)
		{
			ErrorReporter.logError(ex);
		}
	}

	@Override
	public final void onActivityStopped(final Activity activity)
	{
		try
		{
			// The identity check matters here. When activity A opens B, B is started and resumed
			// before A stops, so clearing without the check would drop B.
			if (ActivityState.isCurrentActivity(activity))
			{
				ActivityState.currentActivity = new WeakReference<Activity>(null);
			}
			DebugLogger.log(3, "MoatActivityState", this, "Activity stopped: " + activity.getClass() + "@" + activity.hashCode());
		}
		catch (Exception ex)
		{
			ErrorReporter.logError(ex);
		}
	}

	@Override
	public final void onActivityResumed(final Activity activity)
	{
		try
		{
			ActivityState.currentActivity = new WeakReference<Activity>(activity);
			SwitchDefaults.getInstance().notifyActivityResumed();
			DebugLogger.log(3, "MoatActivityState", this, "Activity resumed: " + activity.getClass() + "@" + activity.hashCode());
		}
		catch (Exception ex)
		{
			ErrorReporter.logError(ex);
		}
	}

	@Override
	public final void onActivityDestroyed(final Activity activity)
	{
		try
		{
			DebugLogger.log(3, "MoatActivityState", this, "Activity destroyed: " + activity.getClass() + "@" + activity.hashCode());
			if (ActivityState.isCurrentActivity(activity))
			{
				ActivityState.currentActivity = new WeakReference<Activity>(null);
			}
		}
		catch (Exception ex)
		{
			ErrorReporter.logError(ex);
		}
	}

	@Override
	public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
	{
	}
}
