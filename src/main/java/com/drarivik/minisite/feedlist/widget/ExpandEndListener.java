/*
 * Listens on the press fill animation. When it ends while the finger is still down, the ripple
 * expands over holdDuration; either way a forced redraw follows.
 */
package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ExpandEndListener extends AnimatorListenerAdapter
{
	private RippleEffect owner;

	 ExpandEndListener(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	@Override
	public final void onAnimationStart(Animator animation)
	{

	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		if (!owner.released)
		{
			owner.startExpand(owner.holdDuration);
		}
		owner.invalidator
				.invalidateThrottled(true);
	}
}
