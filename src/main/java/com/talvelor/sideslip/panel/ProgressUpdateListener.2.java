package com.talvelor.sideslip.panel;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ProgressCallback callback;
    ProgressUpdateListener(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated translationX is truncated to int before it is passed on, e.g. 123.8 becomes
        // 123.
        float progress = (Float) animation.getAnimatedValue();
        if (callback != null) {
            callback.onProgress((int) progress);
        }
    }
}
