/*
 * Records each frame's color from the background animator in the presenter, so the next color
 * change starts from the color actually shown and an equal target is skipped.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;
import android.view.View;

final class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private OneKeyFixPresenter presenter;

    BackgroundColorUpdateListener(OneKeyFixPresenter oneKeyFixPresenter) {
        this.presenter = oneKeyFixPresenter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.presenter.backgroundColor = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        View view = this.presenter.shadowView;
    }
}
