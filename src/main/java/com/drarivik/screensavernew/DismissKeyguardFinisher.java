/*
 * Runnable posted by DismissKeyguardActivity.onCreate that logs and finishes that activity when
 * its delay elapses.
 */
package com.drarivik.screensavernew;

import android.util.Log;

final class DismissKeyguardFinisher implements Runnable {
	
	private DismissKeyguardActivity activity = null;
	
	DismissKeyguardFinisher(DismissKeyguardActivity activ) {
		activity = activ;
	}
	
	@Override
	public final void run() {
		Log.d(DismissKeyguardActivity.TAG, "finish; kill self!!");
		activity.finish();
	}
}
