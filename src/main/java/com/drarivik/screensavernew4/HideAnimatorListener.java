/*
 * Reports the end of the guide's hide animation to the layout's listener, if one is set; the start
 * needs no work.
 */
package com.drarivik.screensavernew4;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HideAnimatorListener extends AnimatorListenerAdapter {
    private ScreenSaverGuideLayout guideLayout;

    HideAnimatorListener(ScreenSaverGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (guideLayout.listener != null) {
            guideLayout.listener.onGuideHidden();
        }
    }
}
