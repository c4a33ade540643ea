/*
 * Ends one item's remove animation for FeedItemAnimator. It restores the view's alpha and
 * horizontal offset, reports the remove finished, drops the holder from addAnimations and runs the
 * finish check. A cancel is not overridden and leaves the view as it was.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class RemoveAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private ViewPropertyAnimatorCompat animator;
	private RecyclerView.ViewHolder holder;

	RemoveAnimListener(FeedItemAnimator itemAnimator, RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.holder = holder;
		this.animator = animator;
	}

	@Override
	public final void onAnimationStart(View view) {
	}

	@Override
	public final void onAnimationEnd(View view) {
		// Detached first since ViewCompat.animate hands back the view's reused animator.
		this.animator.setListener(null);
		ViewCompat.setAlpha(view, 1.0F);
		ViewCompat.setTranslationX(view, 0.0F);
		this.adapter.dispatchRemoveFinished(this.holder);
		this.adapter.addAnimations.remove(this.holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
