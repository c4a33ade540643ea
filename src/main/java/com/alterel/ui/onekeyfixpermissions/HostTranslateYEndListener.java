/*
 * At animation end, sets the button layout's translationY to the offset given at construction, so
 * it rests exactly there.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;

final class HostTranslateYEndListener extends BaseAnimatorListener {
    private OneKeyFixPresenter host;
    private int endY;

    HostTranslateYEndListener(OneKeyFixPresenter host, int bottom) {
        this.host = host;
        this.endY = bottom;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.buttonLayout.setTranslationY(endY);
    }
}
