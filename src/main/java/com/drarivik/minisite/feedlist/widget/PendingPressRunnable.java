package com.drarivik.minisite.feedlist.widget;

import android.view.animation.LinearInterpolator;

import com.nineoldandroids.a.p;

final class PendingPressRunnable implements
		Runnable
{
	private RippleEffect owner;

	 PendingPressRunnable(RippleEffect rippleEffect)
	{
		this.owner=rippleEffect;
	}

	/**
	 * Animates the fill alpha from pressAlphaStart to pressAlphaEnd over 140 ms, for example 7 to
	 * 26 on the button.
	 */
	@Override
	public final void run()
	{
		owner.pressPending = false;
		owner.fillFade = p
				.a(owner.pressAlphaStart,
						owner.pressAlphaEnd);
		owner.fillFade.ad(140);
		owner.fillFade.mInterpolator = new LinearInterpolator();
		owner.fillFade
				.a(new FillAlphaListener(owner));
		owner.fillFade
				.a(new ExpandEndListener(owner));
		owner.fillFade.start();
	}
}
