/*
 * Ends the incoming half of a change animation started by PendingMoveRunner. It restores the new
 * view's alpha and translation, reports the new holder's change finished, removes it from the
 * animator's changeAnimations and asks the animator to check whether all work is done.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.screensavernew3.feed.ui.fragment.ScreenSaverNewFragment;

final class ChangeNewAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private ViewPropertyAnimatorCompat animator;
	private ChangeInfo changeInfo;
	/**
	 * The new holder's item view, which is reset here rather than the callback's argument.
	 */
	private View view;

	ChangeNewAnimListener(FeedItemAnimator itemAnimator, ChangeInfo changeInfo, ViewPropertyAnimatorCompat animator, View view) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.changeInfo = changeInfo;
		this.animator = animator;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(View animatedView) {
	}

	@Override
	public final void onAnimationEnd(View animatedView) {
		// Detached first because the animator from ViewCompat.animate belongs to the view and is
		// reused by its later animations.
		this.animator.setListener(null);
		ViewCompat.setAlpha(this.view, 1.0F);
		ViewCompat.setTranslationX(this.view, 0.0F);
		ViewCompat.setTranslationY(this.view, 0.0F);
		RecyclerView.ViewHolder holder;

		try {
			holder = this.changeInfo.newHolder;
			// false marks this as the new holder of the pair; ChangeOldAnimListener passes true
			// for the old one.
			this.adapter.dispatchChangeFinished(holder, false);
		} catch (IllegalArgumentException e) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(" newHolder:" + ScreenSaverNewFragment.getViewHolderName(this.changeInfo.newHolder))
					.append("oldHolder:" + ScreenSaverNewFragment.getViewHolderName(this.changeInfo.oldHolder))
					.append(this.changeInfo.newHolder.toString());
			new Throwable(buffer.toString(), e);
		}

		// Reached even if the dispatch threw IllegalArgumentException, so the holder still leaves
		// changeAnimations before the finish check.
		holder = this.changeInfo.newHolder;
		this.adapter.changeAnimations.remove(holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
