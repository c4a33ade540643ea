/*
 * Swaps the title and subtitle texts at the repeat point of the presenter's image fade, which,
 * with one reverse repeat, happens once, when the image alpha reaches zero.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TextRepeatListener extends AnimatorListenerAdapter {
    private String firstText;
    private OneKeyFixPresenter presenter;
    private String secondText;

    TextRepeatListener(OneKeyFixPresenter oneKeyFixPresenter, String firstText, String secondText) {
        this.presenter = oneKeyFixPresenter;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        this.presenter.setTexts(this.firstText, this.secondText);
    }
}
