/*
 * A click listener whose onClick does nothing.
 */
package com.drarivik.minisite.feedlist.widget;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		
	}

}
