/*
 * Turns each invalidation that passes the throttle into an invalidate() on the ripple's host view.
 */
package com.drarivik.minisite.feedlist.widget;

final class ViewInvalidator extends ThrottledInvalidator
{
	private RippleEffect owner;

	 ViewInvalidator(RippleEffect rippleEffect)
	{
		super();
		this.owner=rippleEffect;
	}

	@Override
	protected void onInvalidate()
	{
		super.onInvalidate();
		owner.mView.invalidate();
	}

}
