/*
 * Page-change listener that FeedUiController installs as the list's preloadNotifier.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;

final class FeedPageListener implements PageChangeListener {
	private FeedUiController feedController;

	FeedPageListener(FeedUiController feedController) {
		this.feedController = feedController;
	}

	@Override
	public final void onPageChanged(int page) {
		// Only obtains the FeedDataManager singleton for the controller's context; the page number
		// plays no part.
		FeedDataManager.getInstance(this.feedController.mContext);
	}
}
