package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.bm;
import android.support.v4.view.dm;
import android.support.v4.view.ea;
import android.support.v7.widget.bk;
import android.view.View;

/**
 * Finishing takes the holder out of addAnimations, so whoever starts this listener must record the
 * holder there.
 */
final class RemoveAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private dm animator;
	private bk holder;

	RemoveAnimListener(FeedItemAnimator itemAnimator, bk holder, dm animator) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.holder = holder;
		this.animator = animator;
	}

	@Override
	public final void I(View view) {
	}

	@Override
	public final void J(View view) {
		// Detaches this listener before dispatching. dispatchFinishedWhenDone is called last,
		// after the holder has left the set.
		this.animator.a((ea) null);
		bm.setAlpha(view, 1.0F);
		bm.setTranslationX(view, 0.0F);
		this.adapter.dispatchRemoveFinished(this.holder);
		this.adapter.addAnimations.remove(this.holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
