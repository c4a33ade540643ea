/*
 * At animation end, sets cardTopView's top margin to the exact target given at construction and
 * requests layout, whatever the last frame left. The view's params must be
 * RelativeLayout.LayoutParams, or the cast throws.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.widget.RelativeLayout;

final class HostTopMarginEndListener extends BaseAnimatorListener {
    private OneKeyFixPresenter host;
    private int endTopMargin;

    HostTopMarginEndListener(OneKeyFixPresenter paramCardAnimationLayout, int topMargin) {
        this.host = paramCardAnimationLayout;
        this.endTopMargin = topMargin;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((RelativeLayout.LayoutParams) host.cardTopView.getLayoutParams()).topMargin = this.endTopMargin;
        host.cardTopView.requestLayout();
    }
}
