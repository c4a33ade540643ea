/*
 * Animator listener for the charging card's charge-time animation. Only end and repeat act, using
 * the owner adapter's battery level and last progress and the screen state from
 * SSBroadcastReceiver.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.animation.Animator;
import android.util.Log;

import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;

final class ChargeTimeAnimatorListener implements Animator.AnimatorListener {
    private ChargeCardViewHolder holder;

    ChargeTimeAnimatorListener(ChargeCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // At level 100 or above, the animation is frozen at lastChargeProgress; below that it is
        // left alone.
        if (holder.owner.lastBatteryLevel
                >= 100) {
            holder.mDynamicChargeTime.setProgress(holder.owner
                    .lastChargeProgress);
            holder.mDynamicChargeTime.pauseAnimation();
            Log.d("LOTTIE", "Progress chargetime 显示卡片动画 pause progress:" +
                    holder.owner.lastChargeProgress);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // On a repeat with the screen off the animation is reset to 0 and cancelled, so it stops
        // looping; with the screen on a repeat changes nothing.
        if (!SSBroadcastReceiver.isScreenOn) {
            holder.mDynamicChargeTime.setProgress(0.0f);
            holder.mDynamicChargeTime.cancelAnimation();
            Log.d("LOTTIE", "Progress chargetime repeat 关屏" +
                    " progress:" + holder.owner.lastChargeProgress);
        }
    }
}
