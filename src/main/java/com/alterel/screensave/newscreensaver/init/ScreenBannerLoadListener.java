/*
 * Receives the banner loader's result for ScreenAdTask. Success cancels the retry and sends a
 * banner message unless one was already sent. Failure asks the timer controller for a retry. The
 * controller is null when the timeout task started the load.
 */
package com.alterel.screensave.newscreensaver.init;

import com.alterel.screensave.card.AdCard;
import com.alterel.screensave.newscreensaver.AdLoadListener;
import com.alterel.screensave.newscreensaver.BannerAdView;

/**
 * 加载回调
 */
final class ScreenBannerLoadListener implements AdLoadListener {

    private ScreenAdTask task;

    private AdTimerController timerListener;

    ScreenBannerLoadListener(ScreenAdTask screenAdTask, AdTimerController timer) {
        task = screenAdTask;
        this.timerListener = timer;
    }

    @Override
    public final void onLoaded(BannerAdView adView) {
        if (timerListener != null) {
            timerListener.cancelTimeout();
        }
        /* 消息已发送则销毁该广告 */
        if (task.messageDispatched) {
            // A late banner is released because it will not be shown.
            if (adView != null) {
                adView.destroy2();
            }
            return;
        }
        AdCard card = new AdCard(adView);
        // A null cached ad makes sendAdMessage use the banner state and priority.
        task.sendAdMessage(task.currentType, card, null);
        // Clears the flag so that a new onTask of the same type is accepted.
        task.isLoading = false;
    }

    @Override
    public final void onFailed() {
        if (timerListener != null) {
            timerListener.scheduleRetry();
        }
    }
}
