package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.bm;
import android.support.v4.view.dm;
import android.support.v4.view.ea;
import android.support.v7.widget.bk;
import android.view.View;

final class AddAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private dm animator;
	private bk holder;

	AddAnimListener(FeedItemAnimator itemAnimator, bk holder, dm animator) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.holder = holder;
		this.animator = animator;
	}

	@Override
	public final void I(View view) {
	}

	/**
	 * Only this callback restores alpha 1 and translationX 0. J leaves the view properties as they
	 * are.
	 */
	@Override
	public final void K(View view) {
		bm.setAlpha(view, 1.0F);
		bm.setTranslationX(view, 0.0F);
	}

	@Override
	public final void J(View view) {
		// Detaches first. dispatchFinishedWhenDone runs only after the holder leaves
		// removeAnimations.
		this.animator.a((ea) null);
		this.adapter.dispatchAddFinished(this.holder);
		this.adapter.removeAnimations.remove(this.holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
