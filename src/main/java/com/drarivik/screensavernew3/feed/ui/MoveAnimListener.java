/*
 * Listener for one item's move animation in FeedItemAnimator. It keeps the move's x and y deltas
 * so a cancel resets only the axes that moved. At the end it reports the move, drops the holder
 * from moveAnimations and runs the animator's finish check.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class MoveAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private ViewPropertyAnimatorCompat animator;
	private int deltaX;
	private int deltaY;
	private RecyclerView.ViewHolder holder;

	MoveAnimListener(FeedItemAnimator itemAnimator, RecyclerView.ViewHolder holder, int deltaX, int deltaY, ViewPropertyAnimatorCompat animator) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.holder = holder;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.animator = animator;
	}

	@Override
	public final void onAnimationStart(View view) {
	}

	@Override
	public final void onAnimationCancel(View view) {
		// For deltaX 0 and deltaY 40, only translationY is reset.
		if (this.deltaX != 0) {
			ViewCompat.setTranslationX(view, 0.0F);
		}

		if (this.deltaY != 0) {
			ViewCompat.setTranslationY(view, 0.0F);
		}

	}

	@Override
	public final void onAnimationEnd(View view) {
		// Detached first since ViewCompat.animate hands back the view's reused animator.
		this.animator.setListener(null);
		this.adapter.dispatchMoveFinished(this.holder);
		this.adapter.moveAnimations.remove(this.holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
