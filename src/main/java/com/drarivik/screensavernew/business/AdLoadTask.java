/*
 * Holds one NativeAd2 being loaded, its callback and its network stats. Image listeners call
 * notifyIfDone after each image result. The static dailyCount and dayStart are shared by all tasks
 * and are updated by AdCacheManager.loadAds.
 */
package com.drarivik.screensavernew.business;

import com.drarivik.screensavernew.business.ad.AdImage;
import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.drarivik.screensavernew.business.stats.NetworkStats;

import java.util.List;

public final class AdLoadTask<T extends NativeAd2> {
    static int dailyCount = 0;
    static long dayStart = 0;

    T ad = null;
    AdCallback<T> listener = null;
    NetworkStats stats = new NetworkStats();

    public AdLoadTask(final T nativeAd2, final AdCallback<T> callback) {
        this.ad = nativeAd2;
        this.listener = callback;
    }

    /**
     * loadState 0 means pending and 1 means success; any other state counts as failure. Nothing is
     * reported while an image is pending. With icon 1 and cover 0 nothing happens; when the cover
     * becomes 2, onError fires. A result that arrives after all images are done reports again.
     */
    final void notifyIfDone() {
        final List<AdImage> images = ad.getItems();
        boolean allDone = true, allSucceed = true;
        if (images != null) {
            for (final AdImage image : images) {
                if (image.loadState == 0) {
                    allDone = false;
                } else if (image.loadState != 1) {
                    allSucceed = false;
                }
            }
        }
        if (allDone) {
            if (allSucceed) {
                listener.onSuccess(ad);
                stats.resultType = 1;
            } else {
                listener.onError(ad);
                stats.resultType = 2;
            }
            stats.updateNetworkType();
            stats.buildReportAndReset();
        }
    }

}
