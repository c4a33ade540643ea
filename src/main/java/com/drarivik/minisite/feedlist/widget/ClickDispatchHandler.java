/*
 * Runs on the main looper. For message 0 it re-enables new presses and calls the owner's click
 * listener with the owner's view.
 */
package com.drarivik.minisite.feedlist.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ClickDispatchHandler extends Handler
{
	private RippleEffect owner;

	 ClickDispatchHandler(RippleEffect owner, Looper defaultMainLooper)
	 {
		 super(defaultMainLooper);
		 this.owner=owner;
	 }
    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
        	// pressAllowed is static, so a click release blocks presses on every ripple until this
        	// message arrives.
        	RippleEffect.pressAllowed = true;
            if (owner.mOnClickListener != null)
            {
            	owner.mOnClickListener.onClick(owner.mView);
            }
            break;
        }
    }
}
