package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.a.p;
import com.nineoldandroids.a.w;

final class RadiusUpdateListener
implements w
{
	private RippleEffect owner;

	 RadiusUpdateListener(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	/**
	 * Stores the animated radius; redraws are throttled rather than forced on every update.
	 */
	@Override
	public final void a(
			p animaiton)
	{
		float r = (Float) animaiton
				.getAnimatedValue();
		owner.radius = r;
		owner.invalidator
				.invalidateThrottled(false);
	}
	
}
