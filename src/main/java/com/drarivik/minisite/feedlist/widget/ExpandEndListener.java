package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

final class ExpandEndListener implements b
{
	private RippleEffect owner;

	 ExpandEndListener(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	@Override
	public final void ib()
	{

	}

	/**
	 * Starts the slow hold expansion only while the finger is still down, then forces a redraw.
	 */
	@Override
	public final void a(
			a animation)
	{
		if (!owner.released)
		{
			owner.startExpand(owner.holdDuration);
		}
		owner.invalidator
				.invalidateThrottled(true);
	}
}
