/*
 * Adds nothing to AnimationEndListener: ending the animation calls finished, which dispatches
 * whichever finish matches the holder's list.
 */
package com.talvelor.sideslip.feed.animation;

import android.support.v7.widget.RecyclerView;

/**
 * Ends the holder's remove animation in the animator, as AnimationEndListener does for additions.
 */
final class TipsCard extends AnimationEndListener {
    TipsCard(EditorActionHandler animator, RecyclerView.ViewHolder holder) {
        super(animator, holder);
    }
}
