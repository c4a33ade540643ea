/*
 * When the attached animation ends, calls showLogo on the layout. This makes the logo fully
 * visible and fires the start callback on the first call only.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LayoutShowEndListener extends AnimatorListenerAdapter {
    private AnimationButtonLayout layout;

    public LayoutShowEndListener(AnimationButtonLayout bl) {
        this.layout = bl;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        layout.showLogo();
    }
}
