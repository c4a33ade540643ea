/*
 * Puts the wave view on a software layer while its animation set runs, and restores the previous
 * layer type on end or cancel. It also clears the animating flag that keeps onDraw reinvalidating.
 * Start must come first, because it saves the layer type that end and cancel restore. Start also
 * posts the first invalidate, which begins the redraw loop.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class WaveAnimationListener extends AnimatorListenerAdapter {
    private int savedLayerType;
    private WaveView view;

    WaveAnimationListener(WaveView paramWaveView) {
        this.view = paramWaveView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        view.animating = false;
        view.setLayerType(savedLayerType, null);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.animating = false;
        view.setLayerType(savedLayerType, null);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.animating = true;
        savedLayerType = view.getLayerType();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.postInvalidate();
    }
}
