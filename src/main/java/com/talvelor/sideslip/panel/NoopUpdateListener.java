/*
 * Animator update listener that reads each frame's float value and then does nothing with it.
 */
package com.talvelor.sideslip.panel;

import android.animation.ValueAnimator;

@SuppressWarnings("unused")
final class NoopUpdateListener implements ValueAnimator.AnimatorUpdateListener {


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
    }
}
