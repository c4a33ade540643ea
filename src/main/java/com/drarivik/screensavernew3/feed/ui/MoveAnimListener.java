package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.bm;
import android.support.v4.view.dm;
import android.support.v4.view.ea;
import android.support.v7.widget.bk;
import android.view.View;

/**
 * deltaX and deltaY decide which axes K resets.
 */
final class MoveAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private dm animator;
	private int deltaX;
	private int deltaY;
	private bk holder;

	MoveAnimListener(FeedItemAnimator itemAnimator, bk holder, int deltaX, int deltaY, dm animator) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.holder = holder;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.animator = animator;
	}

	@Override
	public final void I(View view) {
	}

	@Override
	public final void K(View view) {
		// An axis that did not move keeps its translation, e.g. deltaX 0 and deltaY 25 reset only
		// Y.
		if (this.deltaX != 0) {
			bm.setTranslationX(view, 0.0F);
		}

		if (this.deltaY != 0) {
			bm.setTranslationY(view, 0.0F);
		}

	}

	@Override
	public final void J(View view) {
		// Detaches first. dispatchFinishedWhenDone is called last, after the holder leaves
		// moveAnimations.
		this.animator.a((ea) null);
		this.adapter.dispatchMoveFinished(this.holder);
		this.adapter.moveAnimations.remove(this.holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
