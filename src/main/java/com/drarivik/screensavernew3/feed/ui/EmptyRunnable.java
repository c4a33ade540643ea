/*
 * Runnable whose run does nothing; the helper argument is not stored.
 */
package com.drarivik.screensavernew3.feed.ui;

final class EmptyRunnable implements Runnable {
	EmptyRunnable(FeedPopupHintHelper helper) {
	}

	@Override
	public final void run() {
	}
}
