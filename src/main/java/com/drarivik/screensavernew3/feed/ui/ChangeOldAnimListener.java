/*
 * Ends the outgoing half of a change animation. After PendingMoveRunner slides and fades the old
 * view, this listener restores the view, reports the old holder's change finished, drops it from
 * changeAnimations and triggers the animator's finish check.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.screensavernew3.feed.ui.fragment.ScreenSaverNewFragment;

final class ChangeOldAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private ViewPropertyAnimatorCompat animator;
	private ChangeInfo changeInfo;

	ChangeOldAnimListener(FeedItemAnimator itemAnimator, ChangeInfo changeInfo, ViewPropertyAnimatorCompat animator) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.changeInfo = changeInfo;
		this.animator = animator;
	}

	@Override
	public final void onAnimationStart(View view) {
	}

	@Override
	public final void onAnimationEnd(View view) {
		// Detached first since the view's animator is reused by its later animations.
		this.animator.setListener(null);
		// The view was faded to 0 and shifted by the move offset; resetting keeps the holder's
		// view from staying invisible or displaced once it is reused.
		ViewCompat.setAlpha(view, 1.0F);
		ViewCompat.setTranslationX(view, 0.0F);
		ViewCompat.setTranslationY(view, 0.0F);
		RecyclerView.ViewHolder holder;

		try {
			holder = this.changeInfo.oldHolder;
			// true marks the old holder of the pair.
			this.adapter.dispatchChangeFinished(holder, true);
		} catch (IllegalArgumentException e) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("oldHolder:" + ScreenSaverNewFragment.getViewHolderName(this.changeInfo.oldHolder))
					.append(" newHolder:" + ScreenSaverNewFragment.getViewHolderName(this.changeInfo.newHolder))
					.append(this.changeInfo.oldHolder.toString());
			new Throwable(buffer.toString(), e);
		}

		// Reached even if the dispatch threw IllegalArgumentException, so the old holder still
		// leaves changeAnimations.
		holder = this.changeInfo.oldHolder;
		this.adapter.changeAnimations.remove(holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
