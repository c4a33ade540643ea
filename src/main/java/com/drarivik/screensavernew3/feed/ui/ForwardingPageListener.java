/*
 * Relays page changes to the list controller's preloadNotifier and drops them while no notifier is
 * set.
 */
package com.drarivik.screensavernew3.feed.ui;

final class ForwardingPageListener implements PageChangeListener {
	private FeedListController controller;

	ForwardingPageListener(FeedListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onPageChanged(int page) {
		if (this.controller.preloadNotifier != null) {
			this.controller.preloadNotifier.onPageChanged(page);
		}

	}
}
