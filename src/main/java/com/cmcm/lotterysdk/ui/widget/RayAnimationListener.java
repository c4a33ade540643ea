/*
 * Brackets the ray animator: at start it enables every module from RAY up to MAX but hides the
 * pointer; at end it hides the rays, so the lights are drawn instead.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RayAnimationListener extends AnimatorListenerAdapter {
    private LotteryEntranceView owner;

    RayAnimationListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationEnd(Animator animator) {
        this.owner.enabledModules.clear(Module.RAY.ordinal());
    }

    public final void onAnimationStart(Animator animator) {
        this.owner.enabledModules.set(Module.RAY.ordinal(), Module.MAX.ordinal(), true);
        this.owner.enabledModules.clear(Module.POINTER.ordinal());
    }
}
