package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.bm;
import android.support.v4.view.dm;
import android.support.v4.view.ea;
import android.support.v7.widget.bk;
import android.view.View;

import com.drarivik.screensavernew3.feed.ui.fragment.ScreenSaverNewFragment;

/**
 * Keeps the new view from construction and resets that one, not the callback argument.
 */
final class ChangeNewAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private dm animator;
	private ChangeInfo changeInfo;
	private View view;

	ChangeNewAnimListener(FeedItemAnimator itemAnimator, ChangeInfo changeInfo, dm animator, View view) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.changeInfo = changeInfo;
		this.animator = animator;
		this.view = view;
	}

	@Override
	public final void I(View animatedView) {
	}

	@Override
	public final void J(View animatedView) {
		this.animator.a((ea) null);
		bm.setAlpha(this.view, 1.0F);
		bm.setTranslationX(this.view, 0.0F);
		bm.setTranslationY(this.view, 0.0F);
		bk holder;

		try {
			holder = this.changeInfo.newHolder;
			this.adapter.dispatchChangeFinished(holder);
		} catch (IllegalArgumentException e) {
			StringBuffer buffer = new StringBuffer();
			// newHolder is non-null here because PendingMoveRunner creates this listener only when
			// the new view exists.
			buffer.append(" newHolder:" + ScreenSaverNewFragment.getViewHolderName(this.changeInfo.newHolder))
					.append("oldHolder:" + ScreenSaverNewFragment.getViewHolderName(this.changeInfo.oldHolder))
					.append(this.changeInfo.newHolder.toString());
			new Throwable(buffer.toString(), e);
		}

		holder = this.changeInfo.newHolder;
		this.adapter.changeAnimations.remove(holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
