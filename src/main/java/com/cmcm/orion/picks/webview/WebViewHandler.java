/*
 * Closes a PicksWebView from messages on the looper it was given. msg.obj is cast to WebResultCode
 * and forwarded to the callback, so it must be one or null.
 */
package com.cmcm.orion.picks.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WebViewHandler extends Handler {
	
	private PicksWebView owner;
	
	WebViewHandler(PicksWebView owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	/**
	 * 1 marks the view destroyed, 2 stops loading; both then close it
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				owner.destroyed = true;
				break;
			case 2: {
				if (owner.webView != null) {
					owner.webView.stopLoading();
				}
				break;
			}
			
			// Any other message code returns early and leaves the view open.
			default:
				return;
		}
		
		WebResultCode code = (WebResultCode) msg.obj;
		owner.destroy(code);
	}
}
