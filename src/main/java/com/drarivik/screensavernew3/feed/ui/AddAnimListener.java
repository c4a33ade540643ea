/*
 * Finishes one item's fade-in for FeedItemAnimator. PendingAddRunner starts the animation with
 * this listener attached. When it ends, the listener detaches itself, reports the add finished,
 * drops the holder from the tracking list it was put in, and lets the animator check whether all
 * animations are done.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class AddAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private ViewPropertyAnimatorCompat animator;
	private RecyclerView.ViewHolder holder;

	AddAnimListener(FeedItemAnimator itemAnimator, RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.holder = holder;
		this.animator = animator;
	}

	@Override
	public final void onAnimationStart(View view) {
	}

	@Override
	public final void onAnimationCancel(View view) {
		// A cancelled fade-in leaves the view fully opaque and unshifted, the state the animation
		// was heading for.
		ViewCompat.setAlpha(view, 1.0F);
		ViewCompat.setTranslationX(view, 0.0F);
	}

	@Override
	public final void onAnimationEnd(View view) {
		// Detached first because ViewCompat.animate returns the animator tied to this view, so a
		// kept listener would fire again on the view's later animations.
		this.animator.setListener(null);
		this.adapter.dispatchAddFinished(this.holder);
		this.adapter.removeAnimations.remove(this.holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
