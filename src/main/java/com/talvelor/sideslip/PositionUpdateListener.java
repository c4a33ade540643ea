/*
 * Animator update listener that moves the handle window to each animated x, applies the layout
 * change, and tells the side panel the width left between x and the screen's right edge.
 */
package com.talvelor.sideslip;

import android.animation.ValueAnimator;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.sideslip.panel.SlideSizeListener;

final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private SlideSlipService mService;

    PositionUpdateListener(SlideSlipService service) {
        this.mService = service;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        SlideSlipService service = this.mService;
        // Casts to Integer, so the animator must produce int values.
        int x = ((Integer) anim.getAnimatedValue()).intValue();
        service.handlePanel.getLayoutParams().x = x;
        service.handlePanel.update();
        boolean showing = service.panelVisible;
        // The panel gets the remaining width to the right of the handle.
        ((SlideSizeListener) service.sidePanel).onProgress(DisplayUtils.getScreenWidth() - x);
    }
}
