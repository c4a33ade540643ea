/*
 * Runnable that asks the view to build its animator sets through startAnimations, which is
 * synchronized and builds them only once.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.AnimatorSet;

final class StartAnimationTask implements Runnable {
    private LotteryEntranceView owner;

    StartAnimationTask(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void run() {
        this.owner.startAnimations();
        (new AnimatorSet()).start();
    }
}
