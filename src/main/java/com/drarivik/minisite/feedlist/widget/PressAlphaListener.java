/*
 * Copies each animated integer onto the ripple paint's alpha and asks for a throttled redraw; the
 * ripple fade drives it from rippleAlpha down to 0.
 */
package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.animation.ValueAnimator;


final class PressAlphaListener
 implements ValueAnimator.AnimatorUpdateListener
{
	private RippleEffect owner;

	 PressAlphaListener(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animaiton)
	{
		int a = (Integer) animaiton
				.getAnimatedValue();
		owner.ripplePaint.setAlpha(a);
		owner.invalidator
				.invalidateThrottled(false);
	}
	
}
