/*
 * Resolves three AdSession methods by reflection in a static initializer and reports AdSession as
 * its type through TypeSupplier.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;

import com.ixdenor.analytics.mobile.iwow.util.outcome.Outcome;

import java.lang.reflect.Method;

final class AdSessionMethods implements TypeSupplier<AdSession> {

	// Looks up the AdSession methods by name once, when the class loads.
	static {
		Outcome.failure();
		Outcome.failure();
		Outcome.failure();
		try {
			Method a = AdSession.class.getMethod("a");
			Method b = AdSession.class.getMethod("b");
			Method c = AdSession.class.getMethod("a", Activity.class);
			Outcome.success(a);
			Outcome.success(b);
			Outcome.success(c);
		} catch (NoSuchMethodException e) {
			ErrorReporter.logError(e);
		}
	}

	AdSessionMethods() {}

	@Override
	public final Class<AdSession> getType() {
		return AdSession.class;
	}

}
