/*
 * Brackets the repair transition: the logo stops taking clicks once it starts, and the
 * EnterCallback, if there is one, runs when it ends.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;

import com.drarivik.screensavernew.EnterCallback;

final class RepairEndListener extends BaseAnimatorListener {
    private OneKeyFixPresenter presenter;
    private EnterCallback callback;

    RepairEndListener(OneKeyFixPresenter oneKeyFixPresenter, EnterCallback enterCallback) {
        this.presenter = oneKeyFixPresenter;
        this.callback = enterCallback;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The click listener is not restored here.
        this.presenter.buttonLayout.logoView.setOnClickListener(null);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A null callback just ends the transition without entering.
        if (this.callback != null) {
            this.callback.onEnter();
        }
    }
}
