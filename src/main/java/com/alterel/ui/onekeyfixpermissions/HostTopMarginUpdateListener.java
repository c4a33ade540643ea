/*
 * Each frame, writes the animator's "top" value as cardTopView's top margin and requests layout.
 * The animator must animate an Integer property named "top", or the cast or unboxing throws.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class HostTopMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private OneKeyFixPresenter host;

    HostTopMarginUpdateListener(OneKeyFixPresenter host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int topMargin = (Integer) animation.getAnimatedValue("top");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) host.cardTopView
                .getLayoutParams();
        lp.topMargin = topMargin;
        host.cardTopView.requestLayout();
    }
}
