package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.bm;
import android.support.v4.view.dm;
import android.support.v7.widget.bk;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts one batch of holder animations, then empties the batch and drops it from removeBatches.
 */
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
			bk holder = (bk) iterator.next();
			FeedItemAnimator animator = this.adapter;
			View view = holder.xD;
			dm viewAnimator = bm.t(view);
			// AddAnimListener takes the holder back out of removeAnimations, so both sides must
			// use the same set.
			animator.removeAnimations.add(holder);
			viewAnimator.c(1.0F).d(0.0F).c(animator.wB).a(new AddAnimListener(animator, holder, viewAnimator))
					.start();
		}

		additions.clear();
		this.adapter.removeBatches.remove(additions);
	}
}
