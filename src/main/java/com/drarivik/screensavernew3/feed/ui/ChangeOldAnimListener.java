package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.bm;
import android.support.v4.view.dm;
import android.support.v4.view.ea;
import android.support.v7.widget.bk;
import android.view.View;

import com.drarivik.screensavernew3.feed.ui.fragment.ScreenSaverNewFragment;

final class ChangeOldAnimListener extends AnimListenerAdapter {
	private FeedItemAnimator adapter;
	private dm animator;
	private ChangeInfo changeInfo;

	ChangeOldAnimListener(FeedItemAnimator itemAnimator, ChangeInfo changeInfo, dm animator) {
		super((byte) 0);
		this.adapter = itemAnimator;
		this.changeInfo = changeInfo;
		this.animator = animator;
	}

	@Override
	public final void I(View view) {
	}

	@Override
	public final void J(View view) {
		this.animator.a((ea) null);
		// The view is left at alpha 1 and zero translation, whatever values the animation stopped
		// at.
		bm.setAlpha(view, 1.0F);
		bm.setTranslationX(view, 0.0F);
		bm.setTranslationY(view, 0.0F);
		bk holder;

		try {
			holder = this.changeInfo.oldHolder;
			this.adapter.dispatchChangeFinished(holder);
		} catch (IllegalArgumentException e) {
			StringBuffer buffer = new StringBuffer();
			// oldHolder is non-null here because PendingMoveRunner creates this listener only when
			// the old view exists.
			buffer.append("oldHolder:" + ScreenSaverNewFragment.getViewHolderName(this.changeInfo.oldHolder))
					.append(" newHolder:" + ScreenSaverNewFragment.getViewHolderName(this.changeInfo.newHolder))
					.append(this.changeInfo.oldHolder.toString());
			new Throwable(buffer.toString(), e);
		}

		holder = this.changeInfo.oldHolder;
		this.adapter.changeAnimations.remove(holder);
		this.adapter.dispatchFinishedWhenDone();
	}
}
