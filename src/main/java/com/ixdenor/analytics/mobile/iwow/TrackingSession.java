package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;

// Method names are looked up reflectively by TrackingSessionMethodLoader.
public interface TrackingSession
{
	void a();
	/**
	 * Shares the name a with the no-argument method; the Activity parameter tells them apart.
	 */
	@Deprecated
	void a(final Activity activity);
	void b();

}
