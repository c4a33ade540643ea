package com.drarivik.minisite.feedlist.widget;

import com.nineoldandroids.a.p;
import com.nineoldandroids.a.w;

final class TouchYListener implements
		w
{
	private RippleEffect owner;

	 TouchYListener(
			RippleEffect rippleEffect)
	{
		this.owner = rippleEffect;
	}

	/**
	 * Moves the ripple center's y only. Redraws come from the radius listener, which runs
	 * alongside.
	 */
	@Override
	public final void a(
			p animaiton)
	{
		float r = (Float) animaiton
				.getAnimatedValue();
		owner.touchY = r;
	}

}
