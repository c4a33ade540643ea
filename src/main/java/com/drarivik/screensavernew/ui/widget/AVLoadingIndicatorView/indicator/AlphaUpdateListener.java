/*
 * Each frame, this copies the animator's int value into slot index of the owner's alphas array and
 * then requests a redraw, so the next draw uses that dot's latest opacity.
 */
package com.drarivik.screensavernew.ui.widget.AVLoadingIndicatorView.indicator;

import com.nineoldandroids.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private TripleCircleIndicator owner;
    private int index;

    AlphaUpdateListener(TripleCircleIndicator owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.alphas[index] = (int) animation.getAnimatedValue();
        owner.postInvalidate();
    }
}
