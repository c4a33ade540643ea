package com.drarivik.ss5;

import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensaver.ui.LockScreenController;
import com.drarivik.screensaver.ui.ProgressCallback;
import com.drarivik.screensaver.ui.ScrollableView;

/**
 * Maps swipe state and progress onto the lock screen UI.
 */
public final class CoverSwipeListener implements  ProgressCallback {
	private CoverController controller;

	private CoverSwipeListener(CoverController paramCoverController) {
		this.controller = paramCoverController;
	}

	/**
	 * The byte argument is ignored.
	 */
	public CoverSwipeListener(CoverController paramCoverController, byte paramByte) {
		this(paramCoverController);
	}

	@Override
	public void onStateChanged(int paramInt) {
		LockScreenController localLockScreenController = this.controller.coverUi;
		// Without an unlock layout, states shift up by one, so a state 0 is handled as state 1.
		int i = paramInt;
		if (localLockScreenController.unlockLayout == null) {
			i = paramInt + 1;
		}
		// The tip animation is turned off for every state and turned back on only for state 1.
		localLockScreenController.mainLayout.setUnlockTipCanAnim(false);
		if (i == 1) {
			ScrollableView localScrollableView = localLockScreenController.scrollView;
			localLockScreenController.mainLayout.setUnlockTipCanAnim(true);
		} else if (i == 0) {
			SS5Launcher.getInstance().dispatchEvent(5, null);
		}
	}

	@Override
	public void onProgress(float paramFloat) {
		LockScreenController localLockScreenController = this.controller.coverUi;
		// Maps |progress| onto the range 77..153. For example, 0 gives 77, ±0.5 gives 115 and ±1
		// gives 153.
		int i = (int) (77.0F + 76.0F * Math.abs(paramFloat));
		localLockScreenController.scrollView.setShader(i);
	}

	@Override
	public void onFinish() {
		LockScreenController localLockScreenController = this.controller.coverUi;
	}
}
