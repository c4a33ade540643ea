package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.a.p;
import com.nineoldandroids.a.w;

final class FillAlphaListener
implements w
{
	private RippleEffect owner;

	 FillAlphaListener(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	/**
	 * Applies the animated value to the fill paint's alpha, with a throttled redraw.
	 */
	@Override
	public final void a(
			p animaiton)
	{
		int a = (Integer) animaiton
				.getAnimatedValue();
		owner.fillPaint.setAlpha(a);
		owner.invalidator
				.invalidateThrottled(false);
	}
}
