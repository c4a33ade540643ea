/*
 * Moves the ripple's center x to each animated value without a redraw; the radius listener's
 * redraws show the move.
 */
package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.animation.ValueAnimator;


final class TouchXListener implements ValueAnimator.AnimatorUpdateListener
{
	private RippleEffect owner;

	 TouchXListener(
			RippleEffect rippleEffect)
	{
		this.owner = rippleEffect;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animaiton)
	{
		float r = (Float) animaiton
				.getAnimatedValue();
		owner.touchX = r;
	}

}
