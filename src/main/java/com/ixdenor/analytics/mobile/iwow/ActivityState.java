/*
 * Static, process-wide record of the Application last passed to register and a weak reference to
 * the activity in front, which ActivityStateTracker keeps current from lifecycle callbacks.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

final class ActivityState
{
	private static boolean registered;

	private static Application application;
	static WeakReference<Activity> currentActivity;

	static boolean isCurrentActivity(final Activity activity)
	{
		return ActivityState.currentActivity != null && ActivityState.currentActivity.get() == activity;
	}

	static Application getApplication()
	{
		return ActivityState.application;
	}

	static void register(final Application app)
	{
		ActivityState.application = app;
		// A repeated register call only replaces the stored Application, and the tracker stays
		// attached to the first one.
		if (!ActivityState.registered)
		{
			ActivityState.registered = true;
			ActivityState.application.registerActivityLifecycleCallbacks(new ActivityStateTracker());
		}
	}

	static
	{
		ActivityState.registered = false;
	}
}
