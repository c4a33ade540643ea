package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.a.p;
import com.nineoldandroids.a.w;

final class PressAlphaListener
 implements w
{
	private RippleEffect owner;

	 PressAlphaListener(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	/**
	 * Applies the fade animation's value to the ripple paint's alpha, with a throttled redraw.
	 */
	@Override
	public final void a(
			p animaiton)
	{
		int a = (Integer) animaiton
				.getAnimatedValue();
		owner.ripplePaint.setAlpha(a);
		owner.invalidator
				.invalidateThrottled(false);
	}
	
}
