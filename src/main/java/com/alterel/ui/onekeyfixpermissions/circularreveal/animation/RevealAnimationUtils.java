/*
 * Wraps the framework's circular reveal, which needs API 21 or later, in a RevealAnimator; radii
 * are in pixels.
 */
package com.alterel.ui.onekeyfixpermissions.circularreveal.animation;

import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal animations, centred on (centerX, centerY) in the view's coordinates.
 */
public final class RevealAnimationUtils {
    /**
     * Used only through its static method.
     */
    private RevealAnimationUtils() {
    }

    /**
     * The reveal grows from startRadius to endRadius around the centre; 0 to the view's diagonal
     * uncovers the whole view.
     */
    public static RevealAnimator createCircularReveal(View view, int centerX, int centerY,
                                                      float startRadius, float endRadius) {
        return new RevealAnimator(ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                startRadius, endRadius));
    }
}
