/*
 * When the pointer animator starts, this sets the POINTER bit and restarts the blink cycle, first
 * removing any pending blinkTask so only one copy runs 350 ms later.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PointerStartListener extends AnimatorListenerAdapter {
    private LotteryEntranceView owner;

    PointerStartListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.enabledModules.set(Module.POINTER.ordinal());
        this.owner.removeCallbacks(this.owner.blinkTask);
        this.owner.postDelayed(this.owner.blinkTask, 350L);
    }
}
