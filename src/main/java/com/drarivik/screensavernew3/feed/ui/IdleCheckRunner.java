/*
 * Polls every 10 ms on the controller's main handler until stats are enabled, then stops. While
 * the controller is paused it neither checks nor reposts, so polling ends.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.drarivik.screensavernew3.stat.StatQuery;

final class IdleCheckRunner implements Runnable {
	private FeedListController controller;

	IdleCheckRunner(FeedListController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (!this.controller.paused) {
			if (StatQuery.isStatEnabled()) {
				this.controller.mainHandler.removeCallbacks(this);
			} else {
				this.controller.mainHandler.postDelayed(this, 10L);
			}
		}

	}
}
