/*
 * Unforced calls reach onInvalidate only 15 ms or more after the last unforced one, so calls at 0,
 * 10 and 20 ms redraw twice. Forced calls always pass and leave the timestamp unchanged.
 */
package com.drarivik.minisite.feedlist.widget;

class ThrottledInvalidator
{
	private long lastInvalidateTime = 0;

	public final synchronized void invalidateThrottled(boolean forceInvalidate)
	{
		if (forceInvalidate) {
			onInvalidate();
		} else {
			long now = System.currentTimeMillis();
			if (now - lastInvalidateTime >= 15) {
				lastInvalidateTime = System.currentTimeMillis();
				onInvalidate();
			}
		}
	}

	protected void onInvalidate()
	{

	}
}
