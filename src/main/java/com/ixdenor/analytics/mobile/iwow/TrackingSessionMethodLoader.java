/*
 * Reports TrackingSession as its type. When the class is first initialized, it looks up
 * TrackingSession's a(), b() and a(Activity) methods by reflection. That lookup runs once, and a
 * missing method is logged through ErrorReporter instead of failing class initialization.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;

import com.ixdenor.analytics.mobile.iwow.util.functional.OptionalValue;

import java.lang.reflect.Method;

final class TrackingSessionMethodLoader implements TypeSupplier<TrackingSession>
{
	@Override
	public final Class<TrackingSession> getType()
	{
		return TrackingSession.class;
	}

	static
	{
		OptionalValue.empty();
		OptionalValue.empty();
		OptionalValue.empty();
		try
		{
			// TrackingSession's methods are resolved by name, so they keep the names "a" and "b"
			final Method method = TrackingSession.class.getMethod("a", new Class[0]);
			final Method method1 = TrackingSession.class.getMethod("b", new Class[0]);
			// getMethod matches both name and parameter types. The Class array tells the two
			// overloads of a apart: an empty array selects a(), and {Activity.class} selects
			// a(Activity).
			final Method method2 = TrackingSession.class.getMethod("a", new Class[] { Activity.class });
			OptionalValue.of(method);
			OptionalValue.of(method1);
			OptionalValue.of(method2);
		}
		catch (NoSuchMethodException ex)
		{
			ErrorReporter.logError(ex);
		}
	}
}
