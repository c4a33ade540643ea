/*
 * Session contract with two no-argument operations, a and b, plus a deprecated overload of a that
 * takes an Activity.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;

public interface AdSession
{
	void a();
	@Deprecated
	void a(final Activity activity);
	void b();

}
