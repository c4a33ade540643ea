/*
 * Listener shared by both animator sets of LotteryEntranceView: each start posts a no-op Runnable,
 * and each end posts a ResetTask that returns the view to its static lit wheel.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationCycleListener extends AnimatorListenerAdapter {
    private LotteryEntranceView owner;

    AnimationCycleListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.post(new EmptyRunnable());
    }

    public final void onAnimationEnd(Animator animator) {
        if (this.owner.state.get() == 1 && 0L > 0L) {
            this.owner.postDelayed(new StartAnimationTask(this.owner), 0L);
        } else {
            this.owner.post(new ResetTask(this.owner));
        }
    }
}
