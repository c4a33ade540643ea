/*
 * A RippleEffect fixed to circular mode for the given view.
 */
package com.drarivik.minisite.feedlist.widget;

import android.view.View;

final class CircleRippleEffect extends RippleEffect
{

	CircleRippleEffect(View view)
	{
		super(view, true);
	}
 
}
