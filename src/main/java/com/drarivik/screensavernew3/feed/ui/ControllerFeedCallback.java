/*
 * Turns feed adapter callbacks into FeedUiController actions such as scrolling, delayed refresh
 * and load-more.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drarivik.screensavernew3.feed.report.OgcContentReport;

final class ControllerFeedCallback implements com.drarivik.screensavernew3.feed.ui.adapter.FeedCallback {
	final FeedUiController feedController;

	ControllerFeedCallback(FeedUiController feedController) {
		this.feedController = feedController;
	}

	@Override
	public final void onItemClick() {
		// Scrolls to the top at once. ResumeRunner then calls setUserVisible(false) on the main
		// thread 250 ms later, and the content report is sent right away.
		this.feedController.feedView.scrollToTop();
		(new Handler(Looper.getMainLooper())).postDelayed(new ResumeRunner(this), 250L);
		OgcContentReport.sendOnce();
	}

	@Override
	public final void onActionClick() {
		this.feedController.feedView.requestLoadMore();
	}

	@Override
	public final boolean onFirstItemRemoved() {
		Log.d("OFeedUiController", "onFirstItemRemove");
		// Only logs and answers false.
		return false;
	}
}
