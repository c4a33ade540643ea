/*
 * Runnable posted after an item click that calls setUserVisible(false) on the feed controller,
 * which refreshes the feed view with false.
 */
package com.drarivik.screensavernew3.feed.ui;

final class ResumeRunner implements Runnable {
	private ControllerFeedCallback feedCallback;

	ResumeRunner(ControllerFeedCallback feedCallback) {
		this.feedCallback = feedCallback;
	}

	@Override
	public final void run() {
		FeedUiController feedController = this.feedCallback.feedController;
		feedController.setUserVisible(false);
	}
}
