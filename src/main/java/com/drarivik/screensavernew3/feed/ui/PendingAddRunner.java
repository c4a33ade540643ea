/*
 * Starts the fade-in for one batch of added holders queued in FeedItemAnimator, then empties the
 * batch and removes it from removeBatches.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class PendingAddRunner implements Runnable {
	private FeedItemAnimator adapter;
	private ArrayList pendingAdds;

	PendingAddRunner(FeedItemAnimator animator, ArrayList additions) {
		this.adapter = animator;
		this.pendingAdds = additions;
	}

	@Override
	public final void run() {
		ArrayList additions = this.pendingAdds;
		Iterator iterator = additions.iterator();

		while (iterator.hasNext()) {
			RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) iterator.next();
			FeedItemAnimator animator = this.adapter;
			View view = holder.itemView;
			ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(view);
			// Tracked before start so the finish check sees it as running; AddAnimListener removes
			// it from this same list at the end.
			animator.removeAnimations.add(holder);
			viewAnimator.alpha(1.0F).translationX(0.0F).setDuration(animator.getAddDuration()).setListener(new AddAnimListener(animator, holder, viewAnimator))
					.start();
		}

		// Cleared only after the loop, which iterates this same list, has started every animation.
		additions.clear();
		this.adapter.removeBatches.remove(additions);
	}
}
