/*
 * Resolves six tracker-related methods by reflection when the class loads, and reports
 * MoatViewTracker as its type through TypeSupplier.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;
import android.view.View;

import com.ixdenor.analytics.mobile.iwow.util.outcome.Outcome;

import java.lang.reflect.Method;
import java.util.Map;

final class MoatViewTrackerMethods implements TypeSupplier<MoatViewTracker> {

	// Looks up the tracker methods by name once, when the class loads.
	static {
		Outcome.failure();
		Outcome.failure();
		Outcome.failure();
		Outcome.failure();
		Outcome.failure();
		Outcome.failure();
		try {
			// This lookup is on the TrackingSession interface, not MoatViewTracker.
			Method a = TrackingSession.class.getMethod("a", Activity.class);
			Method b = MoatViewTracker.class.getMethod("trackVideoAd", Map.class, View.class, View.class);
			// getMethod matches parameter types exactly, so this finds setPlayerVolume only if it
			// takes a boxed Double, not a primitive double.
			Method c = MoatViewTracker.class.getMethod("setPlayerVolume", Double.class);
			Method d = MoatViewTracker.class.getMethod("changeTargetView", View.class);
			Method e = MoatViewTracker.class.getMethod("dispatchEvent", MoatAdEvent.class);
			Method f = MoatViewTracker.class.getMethod("stopTracking");
			Outcome.success(a);
			Outcome.success(b);
			Outcome.success(c);
			Outcome.success(d);
			Outcome.success(e);
			Outcome.success(f);
		} catch (NoSuchMethodException ex) {
			ErrorReporter.logError(ex);
		}
	}

	@Override
	public final Class<MoatViewTracker> getType() {
		return MoatViewTracker.class;
	}
}
