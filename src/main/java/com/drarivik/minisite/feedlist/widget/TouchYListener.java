/*
 * Moves the ripple's center y to each animated value without a redraw; the radius listener's
 * redraws show the move.
 */
package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.animation.ValueAnimator;


final class TouchYListener implements ValueAnimator.AnimatorUpdateListener
{
	private RippleEffect owner;

	 TouchYListener(
			RippleEffect rippleEffect)
	{
		this.owner = rippleEffect;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animaiton)
	{
		float r = (Float) animaiton
				.getAnimatedValue();
		owner.touchY = r;
	}

}
