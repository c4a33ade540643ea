/*
 * Passes each feed callback to a wrapped FeedCallback and consults the list controller only when
 * the first item is removed.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.drarivik.screensavernew3.feed.ui.adapter.FeedCallback;

final class DelegatingFeedCallback implements FeedCallback {
	private FeedListController controller;
	private FeedCallback delegate;

	DelegatingFeedCallback(FeedListController controller, FeedCallback delegate) {
		this.controller = controller;
		this.delegate = delegate;
	}

	@Override
	public final void onItemClick() {
		// No null check here, so a delegate must be given at construction.
		this.delegate.onItemClick();
	}

	@Override
	public final void onActionClick() {
		this.delegate.onActionClick();
	}

	@Override
	public final boolean onFirstItemRemoved() {
		FeedListController listController = this.controller;
		listController.isLoadMoreEnabled();
		return this.delegate.onFirstItemRemoved();
	}
}
