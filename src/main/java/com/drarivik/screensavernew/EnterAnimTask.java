/*
 * Runs the entry animation of the presenter's animated button layout on the risk-scanning screen,
 * and does nothing when the activity has no presenter. It first sets the layout's listener to a
 * RepairAnimationStarter built from the presenter, a new RepairCallback and a new
 * ScanStartListener. It then fixes up the layout size if needed, makes the layout visible and
 * takes one of two paths: a staged start spread over about a second, or an immediate start.
 */
package com.drarivik.screensavernew;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.alterel.ui.onekeyfixpermissions.AnimationButtonLayout;
import com.alterel.ui.onekeyfixpermissions.LayoutShowEndListener;
import com.alterel.ui.onekeyfixpermissions.LogoFadeUpdateListener;
import com.alterel.ui.onekeyfixpermissions.OneKeyFixPresenter;
import com.alterel.ui.onekeyfixpermissions.RepairAnimationStarter;
import com.alterel.ui.onekeyfixpermissions.StartWaveRunnable;
import com.talvelor.util.ScreenUtils;

final class EnterAnimTask implements Runnable {
    private RiskScanningActivity activity;

    EnterAnimTask(RiskScanningActivity riskScanningActivity) {
        this.activity = riskScanningActivity;
    }

    @Override
    public final void run() {
        if (this.activity.presenter != null) {
            OneKeyFixPresenter presenter = this.activity.presenter;
            RepairCallback repairCallback = new RepairCallback(this.activity);
            ScanStartListener scanStartListener = new ScanStartListener(this.activity);
            AnimationButtonLayout animationButtonLayout = presenter.buttonLayout;
            animationButtonLayout.listener = new RepairAnimationStarter(presenter, repairCallback, scanStartListener);
            ViewGroup.LayoutParams layoutParams = animationButtonLayout.getLayoutParams();
            // A height of -1 is MATCH_PARENT, so both dimensions are replaced with the screen
            // width and the usable height, giving the layout explicit pixel sizes before it is
            // shown.
            if (layoutParams.height == -1) {
                Log.i("AnimationButtonLayout", "startEnterAnim(), height is -1!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                layoutParams.width = ScreenUtils.getScreenWidth(animationButtonLayout.mContext);
                layoutParams.height = AnimationButtonLayout.getUsableHeight(animationButtonLayout.mContext);
            }
            animationButtonLayout.setVisibility(View.VISIBLE);
            if (animationButtonLayout.startAnimationEnabled) {
                if (animationButtonLayout.listener != null) {
                    // The listener was assigned just above, so this tick is delivered. The staged
                    // path passes 500 here, while the immediate path below passes 0.
                    animationButtonLayout.listener.onTick(500);
                }
                // This 0-to-1 animator runs for 1000 ms with deceleration. It is not started here:
                // it is handed to StartWaveRunnable, which is posted 1000 ms after the circle
                // animation begins.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat.setDuration(1000);
                ofFloat.setInterpolator(new DecelerateInterpolator());
                ofFloat.addUpdateListener(new LogoFadeUpdateListener(animationButtonLayout));
                ofFloat.addListener(new LayoutShowEndListener(animationButtonLayout));
                animationButtonLayout.circleView.startAnimation();
                animationButtonLayout.postDelayed(new StartWaveRunnable(animationButtonLayout, ofFloat), 1000);
                return;
            }
            // Immediate path: a tick of 0, the logo shown at once, and the circle and waves
            // started together with no delay.
            if (animationButtonLayout.listener != null) {
                animationButtonLayout.listener.onTick(0);
            }
            animationButtonLayout.showLogo();
            animationButtonLayout.circleView.startAnimation();
            animationButtonLayout.waveView.startWaves();
        }
    }
}
