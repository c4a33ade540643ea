/*
 * When a holder's view animation ends, this listener detaches itself from the view and tells the
 * EditorActionHandler, which takes the holder out of its running lists.
 */
package com.talvelor.sideslip.feed.animation;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Ends the holder's add animation in the animator once the view's animation ends or is cancelled.
 */
class AnimationEndListener extends EmptyAnimatorListener {
    private final EditorActionHandler animator;
    private final RecyclerView.ViewHolder holder;

    AnimationEndListener(EditorActionHandler animator, RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(View view) {
        // The listener is cleared first, so the view's next animation does not call back for this
        // holder.
        ViewCompat.animate(view).setListener(null);
        animator.finished(holder);
    }
}
