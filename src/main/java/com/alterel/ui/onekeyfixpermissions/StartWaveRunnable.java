/*
 * When run, starts the supplied animator and then the layout's waveView ripples, so both begin in
 * one step.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;

public final class StartWaveRunnable implements Runnable {
    private ValueAnimator animator;
    private AnimationButtonLayout layout;

    public StartWaveRunnable(AnimationButtonLayout bl, ValueAnimator localValueAnimator) {
        this.layout = bl;
        this.animator = localValueAnimator;
    }

    @Override
    public final void run() {
        animator.start();
        layout.waveView.startWaves();
    }
}
