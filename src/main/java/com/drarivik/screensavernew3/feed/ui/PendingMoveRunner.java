/*
 * Runs one batch of change animations held as ChangeInfo. The old holder's view slides by the
 * from-to offset and fades out, and the new holder's view slides back to zero offset and fades in.
 * The batch is then emptied and dropped from changeBatches.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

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
			// Either holder may be null, and a null holder gets no animation.
			if (changeInfo.oldHolder == null) {
				oldView = null;
			} else {
				oldView = changeInfo.oldHolder.itemView;
			}
			View newView;
			if (changeInfo.newHolder == null) {
				newView = null;
			} else {
				newView = changeInfo.newHolder.itemView;
			}
			if (oldView != null) {
				ViewPropertyAnimatorCompat oldAnimator = ViewCompat.animate(oldView).setDuration(animator.getChangeDuration());
				// Both holders go into changeAnimations before their animations start, and each
				// listener removes its own holder at the end.
				animator.changeAnimations.add(changeInfo.oldHolder);
				// With fromX 10 and toX 40, the old view moves 30 px right; equal coordinates
				// leave it in place while it fades.
				oldAnimator.translationX((float) (changeInfo.toX - changeInfo.fromX));
				oldAnimator.translationY((float) (changeInfo.toY - changeInfo.fromY));
				oldAnimator.alpha(0.0F).setListener(new ChangeOldAnimListener(animator, changeInfo, oldAnimator)).start();
			}

			if (newView != null) {
				ViewPropertyAnimatorCompat newAnimator = ViewCompat.animate(newView);
				animator.changeAnimations.add(changeInfo.newHolder);
				newAnimator.translationX(0.0F).translationY(0.0F).setDuration(animator.getChangeDuration()).alpha(1.0F)
						.setListener(new ChangeNewAnimListener(animator, changeInfo, newAnimator, newView)).start();
			}
		}

		changes.clear();
		this.adapter.changeBatches.remove(changes);
	}
}
