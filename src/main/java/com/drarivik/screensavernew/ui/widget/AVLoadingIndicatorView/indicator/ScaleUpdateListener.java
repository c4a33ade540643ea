/*
 * Each frame, this copies the animator's float value into slot index of the owner's scales array
 * and then requests a redraw, so the next draw uses that dot's latest size.
 */
package com.drarivik.screensavernew.ui.widget.AVLoadingIndicatorView.indicator;

import com.nineoldandroids.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private TripleCircleIndicator owner;
    private int index;

    ScaleUpdateListener(TripleCircleIndicator owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.scales[index] = (float) animation.getAnimatedValue();
        owner.postInvalidate();
    }
}
