/*
 * Listens to a PopWindow's exit animation. keepVisible is true while it runs and false once it
 * stops; only a natural end finishes the window, and a cancel leaves it open.
 */
package com.alterel.permission.popup;

import android.animation.Animator;

final class PopWindowAnimatorListener implements Animator.AnimatorListener {
    private PopWindow window;

    PopWindowAnimatorListener(PopWindow popup) {
        this.window = popup;
    }

    public final void onAnimationStart(Animator animator) {
        this.window.keepVisible = true;
    }

    public final void onAnimationEnd(Animator animator) {
        this.window.keepVisible = false;
        this.window.finish();
    }

    public final void onAnimationCancel(Animator animator) {
        this.window.keepVisible = false;
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
