/*
 * Handles the result of a load started by ScreenAdTask.requestAd when the cache needs loading. An
 * error asks the timer to schedule a retry. A success cancels the timeout and shows the ad only if
 * it still matches the task's current type while the screen is on and the cover is added.
 */
package com.alterel.screensave.newscreensaver.init;

import com.alterel.AppInitializer;
import com.alterel.screensave.newscreensaver.NativeAdManager2;
import com.drarivik.screensavernew.business.AdCallback;
import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.drarivik.screensavershared.appmonitor.ForegroundAppHelper;
import com.drarivik.ss5.CoverStatus;
import com.talvelor.cover.data.MessageADTask.TaskType;

final class AdLoadResultListener implements AdCallback {

    private ScreenAdTask task;

    private AdTimerListener timerListener;

    AdLoadResultListener(ScreenAdTask screenAdTask, AdTimerListener timeoutTask) {
        task = screenAdTask;
        timerListener = timeoutTask;
    }

    @Override
    public final void onError(Object object) {
        if (timerListener != null) {
            timerListener.scheduleRetry();
        }
    }

    @Override
    public final void onSuccess(Object object) {
        NativeAd2 cachedAd = (NativeAd2) object;
        if (timerListener != null) {
            timerListener.cancelTimeout();
        }
        if (cachedAd != null) {
            // The ad index maps back to a task type, so a late result for an earlier request is
            // not shown.
            TaskType type = NativeAdManager2.idToTaskType(cachedAd.adIndex);
            /* 类型与当前请求一致且亮屏并已添加时展示 */
            if ((task.currentType == type) && ForegroundAppHelper.isScreenOn(AppInitializer.getContext()) && CoverStatus.isAdded()) {
                // cachedAd must be set before showCachedAd, which reads it.
                task.cachedAd = cachedAd;
                task.showCachedAd();
            }
        }
    }
}
