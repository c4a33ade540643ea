/*
 * Sets up and drives the screensaver feed UI for one view group. The constructor builds the view
 * controller stack and the feed page, wires the page listener and click callback, and pushes the
 * feed as the first stack entry. The other methods forward visibility changes to the feed view,
 * and hint pause, resume and show calls to its presenter.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.drarivik.screensavernew.widget.LockScreenStatus;
import com.drarivik.screensavernew3.record.SlotRecordB;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavernew3.feed.ui.adapter.IdleCallback;
import com.drarivik.screensavernew3.feed.ui.controller.ControllerEntry;
import com.drarivik.screensavernew3.feed.ui.controller.StackListener;
import com.drarivik.screensavernew3.feed.ui.controller.ViewControllerManager;

public final class FeedUiController implements StackListener {
	public IdleCallback listener = null;
	protected Context mContext;
	public final FeedListController feedView;
	public ViewControllerManager controller;

	public FeedUiController(ViewGroup viewGroup) {
		// Keeps the application context rather than the view group's own context.
		this.mContext = viewGroup.getContext().getApplicationContext();
		controller = new ViewControllerManager(viewGroup);
		controller.listener = this;

		FeedDataManager.getInstance(this.mContext);
		feedView = new FeedPageView(viewGroup, controller);

		new Handler(Looper.getMainLooper());
		// Registered with the lock screen event bus under the method name onEvent.
		LockScreenStatus.eventBus.register(this, "onEvent");
		Log.d("OFeedUiController", "initialize");
		feedView.preloadNotifier = new FeedPageListener(this);
		feedView.setItemClickCallback(new ControllerFeedCallback(this));
		// Pushed last, once the feed view has its preload notifier and click callback.
		controller.stack.push(new ControllerEntry(feedView));
	}

	public final void onEventMainThread(SlotRecordB event) {
		if (event != null) {
			String adId = null;
			if (!TextUtils.isEmpty(adId)) {
				Log.e("zhangsan", adId);
				this.feedView.feedPresenter.pause();
			}
		}
	}

	public final void setUserVisible(boolean visible) {
		this.feedView.refresh(visible);
	}

	public final void disableHintMore() {
		// The presenter is null-checked first; once hideHintMore is true, showHintIfNeed returns
		// without doing anything.
		if (this.feedView.feedPresenter != null && (this.feedView.feedPresenter instanceof FeedPopupHintHelper)) {
			this.feedView.feedPresenter.hideHintMore = true;
		}

	}


	public final void pauseHint() {
		// These three methods forward only when a presenter exists and reports explore content;
		// otherwise they do nothing.
		if (this.feedView.feedPresenter != null && this.feedView.feedPresenter.hasExplore()) {
			this.feedView.feedPresenter.pause();
		}
	}


	public final void resumeHint() {
		if (this.feedView.feedPresenter != null && this.feedView.feedPresenter.hasExplore()) {
			this.feedView.feedPresenter.resume();
		}
	}

	public final void showHint() {
		if (this.feedView.feedPresenter != null && this.feedView.feedPresenter.hasExplore()) {
			this.feedView.feedPresenter.showHint();
		}
	}

}
