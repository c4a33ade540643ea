/*
 * Finishes the repair screen's horizontal move by setting the exact end offsets: startX goes to
 * the button layout and endX to both texts, and then the texts are made visible. Cancel runs the
 * same code, so an interrupted move still lands on the final layout.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TranslationEndListener extends AnimatorListenerAdapter {
    private int endX;
    private OneKeyFixPresenter presenter;
    /**
     * Decides whether the texts are hidden during the move and shown at its end.
     */
    private boolean showTexts = true;
    private int startX;

    TranslationEndListener(OneKeyFixPresenter oneKeyFixPresenter, int startX, int endX) {
        this.presenter = oneKeyFixPresenter;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (!this.showTexts) {
            this.presenter.titleText.setVisibility(View.INVISIBLE);
            this.presenter.subtitleText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.presenter.buttonLayout.setTranslationX((float) this.startX);
        this.presenter.titleText.setTranslationX((float) this.endX);
        this.presenter.subtitleText.setTranslationX((float) this.endX);
        if (this.showTexts) {
            this.presenter.titleText.setVisibility(View.VISIBLE);
            this.presenter.subtitleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        onAnimationEnd(animator);
    }
}
