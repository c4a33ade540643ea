/*
 * Copies each animated integer onto the fill paint's alpha and asks for a redraw, which the
 * throttle drops if one ran within 15 ms.
 */
package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.animation.ValueAnimator;


final class FillAlphaListener
implements ValueAnimator.AnimatorUpdateListener
{
	private RippleEffect owner;

	 FillAlphaListener(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animaiton)
	{
		int a = (Integer) animaiton
				.getAnimatedValue();
		owner.fillPaint.setAlpha(a);
		owner.invalidator
				.invalidateThrottled(false);
	}
}
