/*
 * Mutable boolean holder that reads false until a caller sets enabled directly.
 */
package com.ixdenor.analytics.mobile.iwow;

public final class BooleanFlag
{
	public boolean enabled;


	public BooleanFlag()
	{
		this.enabled = false;
	}
}
