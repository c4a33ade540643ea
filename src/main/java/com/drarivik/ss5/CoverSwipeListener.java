/*
 * Progress callback for the cover's swipe that reads the controller's coverUi on each call. It
 * switches the unlock tip animation by swipe state and scales the scroll view's shader with swipe
 * progress.
 */
package com.drarivik.ss5;

import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensaver.ui.LockScreenController;
import com.drarivik.screensaver.ui.ProgressCallback;

public final class CoverSwipeListener implements  ProgressCallback {
	private CoverController controller;

	private CoverSwipeListener(CoverController controller) {
		this.controller = controller;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	public CoverSwipeListener(CoverController controller, byte ignored) {
		this(controller);
	}

	@Override
	public void onStateChanged(int state) {
		LockScreenController coverUi = this.controller.coverUi;
		int shiftedState = state;
		// Without an unlock layout the state is shifted up by one, so state 0 acts as 1 and
		// enables the tip, and state -1 acts as 0.
		if (coverUi.unlockLayout == null) {
			shiftedState = state + 1;
		}
		// The tip animation is turned off first and re-enabled only for shifted state 1; shifted
		// state 0 dispatches launcher event 5.
		coverUi.mainLayout.setUnlockTipCanAnim(false);
		if (shiftedState == 1) {
			coverUi.mainLayout.setUnlockTipCanAnim(true);
		} else if (shiftedState == 0) {
			SS5Launcher.getInstance().dispatchEvent(5, null);
		}
	}

	@Override
	public void onProgress(float progress) {
		LockScreenController coverUi = this.controller.coverUi;
		// Shader alpha runs from 77 at progress 0 to 153 at progress 1 or -1; progress 0.5 gives
		// 77 + 38 = 115.
		int alpha = (int) (77.0F + 76.0F * Math.abs(progress));
		coverUi.scrollView.setShader(alpha);
	}

	@Override
	public void onFinish() {
		LockScreenController coverUi = this.controller.coverUi;
	}
}
