/*
 * Starts the view animations for one batch of queued moves from FeedItemAnimator, sliding each
 * view from its offset back to its laid-out position. runPendingAnimations creates this runner
 * with a batch already added to moveBatches. run removes that batch once every move has started,
 * so endAnimation no longer finds it there.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

final class MoveAnimationStarter implements Runnable {

    private ArrayList moves;
    private FeedItemAnimator animator;

    MoveAnimationStarter(FeedItemAnimator animator, ArrayList moves) {
        this.animator = animator;
        this.moves = moves;
    }

    @Override
    public final void run() {

        // For each axis that changed, the target translation is set to 0, undoing the negative
        // offset that animateMove applied. For example, an offset of -30 animates back to 0.
        for (PositionInfo positionInfo : (ArrayList<PositionInfo>) this.moves) {
            FeedItemAnimator feedItemAnimator = this.animator;
            RecyclerView.ViewHolder viewHolder = positionInfo.holder;
            int fromX = positionInfo.fromX;
            int fromY = positionInfo.fromY;
            int toX = positionInfo.toX;
            int toY = positionInfo.toY;
            View view = viewHolder.itemView;
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;
            if (deltaX != 0) {
                ViewCompat.animate(view).translationX(0.0f);
            }
            if (deltaY != 0) {
                ViewCompat.animate(view).translationY(0.0f);
            }
            ViewPropertyAnimatorCompat v = ViewCompat.animate(view);
            // The holder is recorded as running before the animator starts, so isRunning stays
            // true. MoveAnimListener receives the deltas and the animator.
            feedItemAnimator.moveAnimations.add(viewHolder);
            v.setDuration(feedItemAnimator.getMoveDuration()).setListener(new MoveAnimListener(feedItemAnimator, viewHolder, deltaX, deltaY, v)).start();
        }
        // The batch is emptied and removed after all its animations start. From then on,
        // endAnimation finds these holders only in moveAnimations.
        this.moves.clear();
        this.animator.moveBatches.remove(this.moves);
    }
}
