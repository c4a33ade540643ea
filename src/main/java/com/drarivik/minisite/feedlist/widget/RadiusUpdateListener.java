/*
 * Stores each animated float as the ripple radius and asks for a throttled redraw. It is the only
 * expand listener that redraws, so center moves appear on its frames.
 */
package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.animation.ValueAnimator;


final class RadiusUpdateListener
implements ValueAnimator.AnimatorUpdateListener
{
	private RippleEffect owner;

	 RadiusUpdateListener(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animaiton)
	{
		float r = (Float) animaiton
				.getAnimatedValue();
		owner.radius = r;
		owner.invalidator
				.invalidateThrottled(false);
	}
	
}
