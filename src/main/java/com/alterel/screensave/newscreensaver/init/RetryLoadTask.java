/*
 * Runs after the three-second delay or on a failure, and first marks the retry as fired. If a
 * cached ad of the given type exists, it shows that ad and then refills the cache. Otherwise it
 * requests a fresh load with no result listener.
 */
package com.alterel.screensave.newscreensaver.init;

import com.alterel.screensave.newscreensaver.NativeAdManager2;
import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.talvelor.cover.data.MessageADTask.TaskType;

final class RetryLoadTask implements Runnable {

    private ScreenAdTask task;

    private TaskType type;

    private int adId;

    RetryLoadTask(ScreenAdTask screenAdTask, TaskType type, int adPosition) {
        task = screenAdTask;
        this.type = type;
        this.adId = adPosition;
    }

    @Override
    public final void run() {
        // Set first so that scheduleRetry will not post this task again.
        task.retryFired = true;
        NativeAdManager2.getInstance();
        NativeAd2 cachedAd = NativeAdManager2.getCachedAd(type);
        if (cachedAd != null) {
            task.cachedAd = cachedAd;
            task.showCachedAd();
            task.requestAd(adId, true, null);
        } else {
            task.requestAd(adId, false, null);
        }
    }
}
