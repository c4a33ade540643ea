/*
 * Scroll listener for the feed list. It keeps FeedDataManager's scroll state and visible range
 * current and drives auto load-more and next-position notifications.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;

final class ScrollListener extends RecyclerView.OnScrollListener {
	private FeedListController controller;

	ScrollListener(FeedListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Recorded for every state change, not only when scrolling stops.
		FeedDataManager.getInstance(this.controller.mContext).scrollState = newState;
		int firstVisiblePos;
		// State 0 is SCROLL_STATE_IDLE: each stop resets lastAutoLoadCount to -1 and clears
		// hintDismissed.
		if (newState == 0) {
			this.controller.lastAutoLoadCount = -1;
			this.controller.feedPresenter.hintDismissed = false;
		}

		android.support.v7.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager != null) {
			// Both positions stay -1 for layout managers that are not a LinearLayoutManager, and
			// then only the log line runs.
			firstVisiblePos = -1;
			int lastVisiblePos = -1;
			if (layoutManager instanceof LinearLayoutManager) {
				// One less than findFirstVisibleItemPosition(), e.g. 3 stores 2.
				firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() - 1;
				lastVisiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
				// For an empty list the finder returns -1, so -2 is stored as the first position.
				FeedDataManager.getInstance(this.controller.mContext).firstVisiblePos = firstVisiblePos;
				FeedDataManager.getInstance(this.controller.mContext).onVisibleRangeChanged(lastVisiblePos);
			}

			Log.d(this.controller.TAG,
					"onScrollStateChanged firstVisiblePos: " + firstVisiblePos + " ,finalVisiblePos: " + lastVisiblePos);
		}

	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		FeedListController listController = this.controller;
		// Called on every scroll event with the vertical delta, whatever its sign.
		listController.autoLoadMoreIfNeeded(dy);
		// Only a positive dy, with content moving toward later items, notifies the next visible
		// position.
		if (dy > 0) {
			this.controller.notifyNextVisiblePosition();
		}

	}
}
