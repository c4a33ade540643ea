/*
 * Starts the press feedback: it clears pressPending and runs a 140 ms linear fill fade from
 * pressAlphaStart to pressAlphaEnd, whose end starts the hold expansion. It is posted after the
 * tap timeout on ACTION_DOWN, or run at once on an early ACTION_UP.
 */
package com.drarivik.minisite.feedlist.widget;

import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

final class PendingPressRunnable implements
		Runnable
{
	private RippleEffect owner;

	 PendingPressRunnable(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	@Override
	public final void run()
	{
		owner.pressPending = false;
		owner.fillFade = ValueAnimator.ofInt(owner.pressAlphaStart,
						owner.pressAlphaEnd);
		owner.fillFade.setDuration(140);
		owner.fillFade.setInterpolator(new LinearInterpolator());
		owner.fillFade
				.addUpdateListener(new FillAlphaListener(owner));
		owner.fillFade
				.addListener(new ExpandEndListener(owner));
		owner.fillFade.start();
	}
}
