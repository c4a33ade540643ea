/*
 * Runnable posted by CoverController.closeCoverIfNeeded that tears the cover down on an animation
 * frame and then, depending on the reason, launches the keyguard dismiss activity.
 */
package com.drarivik.ss5;

import android.os.SystemClock;
import android.view.View;

import com.drarivik.screensavernew.DismissKeyguardActivity;
import com.drarivik.screensaver.ui.AbstractRunnable;
import com.drarivik.ss5.ui.activity.BackgroundActivity;
import com.ixvatra.security.AppContext;

final class CoverHideTask implements Runnable {
	private CoverController controller;
	private View view;
	private int reason;
	private AbstractRunnable callback;

	CoverHideTask(CoverController controller, View view, int reason, AbstractRunnable callback) {
		this.controller = controller;
		this.view = view;
		this.reason = reason;
		this.callback = callback;
	}

	@Override
	public final void run() {
		BackgroundActivity.hide();
		this.view.setVisibility(View.GONE);
		// Teardown runs only if coverFrame exists and CoverStatus is still added, so a second
		// posted task finds status 0 and skips it.
		if ((this.controller.coverFrame != null) && (CoverStatus.isAdded())) {
			// Order matters: stop showing (2 to 1), clear attached so attachCover can run again,
			// run the caller's runnable, hide the views, then notifyRemoved (1 to 0).
			this.controller.stopShowView(this.reason);
			this.controller.attached = false;
			if (this.callback != null) {
				CoverLog.logDebug(CoverController.TAG, "execAfterUnlocked, nReason=" + this.reason);
				this.callback.run();
			}
			this.controller.hideAllCover();
			this.controller.coverEventListeners.notifyRemoved(this.reason);
			SystemClock.elapsedRealtime();
		}
		// Reasons 3, 4 and 8 skip DismissKeyguardActivity; every other reason launches it, even
		// when the teardown block was skipped.
		if ((this.reason != 3) && (this.reason != 4) && (this.reason != 8)) {
			DismissKeyguardActivity.startDismissActivity(AppContext.getContext());
		}
	}
	
}
