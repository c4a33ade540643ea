package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;

public interface AdSession
{
	void start();
	/**
	 * Kept for callers that still pass an Activity; marked deprecated.
	 */
	@Deprecated
	void startWithActivity(final Activity activity);
	void stop();

}
