/*
 * Base for the feed's popup hint. resume and pause track whether the screen is in the foreground
 * and run the show and remove checks. Subclasses say whether new feed or explore content exists
 * and how to show the hint. The flags are package-visible so that FeedUiController can set
 * hideHintMore and ScrollListener can clear hintDismissed.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.util.Log;
import android.view.ViewGroup;

public abstract class FeedPopupHintHelper {
	boolean foreground = false;
	boolean hintDismissed = false;
	boolean hideHintMore = false;
	protected final ViewGroup container;

	public FeedPopupHintHelper(ViewGroup container) {
		new EmptyRunnable(this);
		this.container = container;
	}

	public final void resume() {
		this.foreground = true;
		this.showHintIfNeed(this.container);
	}

	public final void pause() {
		this.foreground = false;
		this.removeHintIfNeed();
	}

	protected final void showHintIfNeed(ViewGroup group) {
		Log.d("FeedPopupHintHelper", "isShowExploreMore; mHideHintMore " + this.hideHintMore);
		// Once hideHintMore is set, nothing is queried or logged here.
		if (!this.hideHintMore) {
			group.getContext();
			boolean newFeed = this.hasNewFeed();
			boolean explore = this.hasExplore();
			String tag = "FeedPopupHintHelper";
			StringBuilder message = new StringBuilder();
			message.append("showHintIfNeed").append(" isForeground:").append(this.foreground);
			message.append(", hasNewFeed:").append(false);
			message.append(", new feed:").append(newFeed);
			message.append(", explore:").append(explore);
			Log.d(tag, message.toString());
		}

	}

	protected final void removeHintIfNeed() {
		Log.d("FeedPopupHintHelper", "removeHintIfNeed");
		if(hintDismissed) {
			return;
		}

	}

	protected abstract boolean hasNewFeed();

	protected abstract void showHint();

	protected abstract boolean hasExplore();
}
