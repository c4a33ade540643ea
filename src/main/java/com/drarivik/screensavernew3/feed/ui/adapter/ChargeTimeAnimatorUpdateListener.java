/*
 * Checks the screen state on every animation frame; when SSBroadcastReceiver reports it off, the
 * charge-time animation is reset to 0 and cancelled. The repeat listener does the same only at
 * loop boundaries, so this one stops it mid-loop.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.animation.ValueAnimator;
import android.util.Log;

import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;

final class ChargeTimeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ChargeCardViewHolder holder;

    ChargeTimeAnimatorUpdateListener(ChargeCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (!SSBroadcastReceiver.isScreenOn) {
            holder.mDynamicChargeTime.setProgress(0.0f);
            holder.mDynamicChargeTime.cancelAnimation();
            Log.d("LOTTIE", "Progress chargetime update 关屏" +
                    " progress:" + holder.owner.lastChargeProgress);
        }
    }
}
