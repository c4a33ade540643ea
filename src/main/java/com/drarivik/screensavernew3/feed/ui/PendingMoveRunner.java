package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.bm;
import android.support.v4.view.dm;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts the animations for one batch of ChangeInfo entries, then empties the batch and drops it
 * from changeBatches.
 */
final class PendingMoveRunner implements Runnable {
	private FeedItemAnimator adapter;
	private ArrayList pendingMoves;

	PendingMoveRunner(FeedItemAnimator animator, ArrayList changes) {
		this.adapter = animator;
		this.pendingMoves = changes;
	}

	@Override
	public final void run() {
		ArrayList changes = this.pendingMoves;
		Iterator iterator = changes.iterator();

		while (iterator.hasNext()) {
			ChangeInfo changeInfo = (ChangeInfo) iterator.next();
			FeedItemAnimator animator = this.adapter;
			View oldView;
			// Either holder may be null. Each side animates only when its view exists.
			if (changeInfo.oldHolder == null) {
				oldView = null;
			} else {
				oldView = changeInfo.oldHolder.xD;
			}
			View newView;
			if (changeInfo.newHolder == null) {
				newView = null;
			} else {
				newView = changeInfo.newHolder.xD;
			}
			if (oldView != null) {
				dm oldAnimator = bm.t(oldView).c(animator.wE);
				// Recorded before start so that the matching listener's removal from
				// changeAnimations finds it.
				animator.changeAnimations.add(changeInfo.oldHolder);
				// Offsets are target minus source, e.g. fromX 10 and toX 40 give 30.
				oldAnimator.d((float) (changeInfo.toX - changeInfo.fromX));
				oldAnimator.e((float) (changeInfo.toY - changeInfo.fromY));
				oldAnimator.c(0.0F).a(new ChangeOldAnimListener(animator, changeInfo, oldAnimator)).start();
			}

			if (newView != null) {
				dm newAnimator = bm.t(newView);
				animator.changeAnimations.add(changeInfo.newHolder);
				newAnimator.d(0.0F).e(0.0F).c(animator.wE).c(1.0F)
						.a(new ChangeNewAnimListener(animator, changeInfo, newAnimator, newView)).start();
			}
		}

		changes.clear();
		this.adapter.changeBatches.remove(changes);
	}
}
