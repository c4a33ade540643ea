/*
 * Attached to the ripple's alpha fade. At the start it clears the fill and, when built to dispatch
 * a click, queues message 0 on the owner's handler; at the end it forces a redraw.
 */
package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeOutEndListener
extends AnimatorListenerAdapter
{
	private RippleEffect owner;
	private boolean clickOnEnd;

	 FadeOutEndListener(RippleEffect rippleEffect,
				boolean dispatchClick)
	{
		this.owner=rippleEffect;
		this.clickOnEnd=dispatchClick;
	}

	@Override
	public final void onAnimationStart(Animator animation)
	{
		if (owner.fillFade != null)
		{
			owner.fillFade.cancel();
		}
		owner.fillPaint.setAlpha(0);
		owner.invalidator
				.invalidateThrottled(false);
		if (this.clickOnEnd)
		{
			// Removing first leaves a single queued click. The delay is 0 with clickImmediately,
			// otherwise fadeDuration.
			owner.mHandler.removeMessages(0);
			owner.mHandler.sendEmptyMessageDelayed(0,owner.clickImmediately? 0:owner.fadeDuration);
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		owner.invalidator
				.invalidateThrottled(true);
	}
	
}
