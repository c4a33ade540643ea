/*
 * Runnable that, once the list adapter exists, cancels any pending scroll-to-top task on the main
 * handler and redraws the whole list.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter2;

final class HintRunner implements Runnable {
	private FeedListController controller;

	HintRunner(FeedListController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (this.controller.adapter != null) {
			this.controller.mainHandler.removeCallbacks(this.controller.scrollToTopTask);
			FeedAdapter2 feedAdapter = this.controller.adapter;
			feedAdapter.notifyDataSetChanged();
		}
	}
}
