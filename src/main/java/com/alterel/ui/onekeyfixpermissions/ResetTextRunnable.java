/*
 * Resets the repair screen's texts after the delay posted by RepairAnimationStarter.onTick: shows
 * the tip text, hides the count text and replays the tip's animation.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alterel.theme.lockscreen.chargemaster.R;

final class ResetTextRunnable implements Runnable {
    private RepairAnimationStarter starter;

    ResetTextRunnable(RepairAnimationStarter repairAnimationStarter) {
        this.starter = repairAnimationStarter;
    }

    @Override
    public final void run() {
        OneKeyFixPresenter oneKeyFixPresenter = this.starter.presenter;
        oneKeyFixPresenter.tipText.setVisibility(View.VISIBLE);
        oneKeyFixPresenter.countText.setVisibility(View.INVISIBLE);
        oneKeyFixPresenter.tipText.setText(oneKeyFixPresenter.mContext.getString(R.string.a6));
        // The count is rewritten with zero while hidden, so it holds a zero count whenever it is
        // next shown.
        oneKeyFixPresenter.countText.setText(oneKeyFixPresenter.mContext.getString(R.string.g8, new Object[]{Integer.valueOf(0)}));
        Animation loadAnimation = AnimationUtils.loadAnimation(oneKeyFixPresenter.mContext, R.anim.ac);
        // Clearing first drops any animation still attached, so the new one plays from its
        // beginning.
        oneKeyFixPresenter.tipText.clearAnimation();
        oneKeyFixPresenter.tipText.startAnimation(loadAnimation);
    }
}
