/*
 * Passes each animation frame's float value on to a ProgressCallback as an int. The cast cuts off
 * the fraction, e.g. 359.7 becomes 359, and a null callback turns updates into no-ops.
 */
package com.talvelor.sideslip.panel;

import android.animation.ValueAnimator;

@SuppressWarnings("unused")
final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private ProgressCallback callback;

    ProgressUpdateListener(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (callback != null) {
            callback.onProgress((int) value);
        }
    }


}
