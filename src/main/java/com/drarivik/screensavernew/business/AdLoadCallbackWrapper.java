/*
 * Sits between an AdLoadTask and the caller's callback and acts only once every image of the ad is
 * ready. When the images are also all settled, it puts the ad into its position's cache, replacing
 * any ad with the same key and trimming the cache to 10, then forwards success. When they are
 * ready but not settled, it forwards an error instead. In every ready case it finally calls
 * removeTask so the ad's key can be loaded again.
 */
package com.drarivik.screensavernew.business;

import com.drarivik.screensavernew.business.ad.NativeAd2;

import java.util.ListIterator;

final class AdLoadCallbackWrapper implements AdCallback<NativeAd2> {
    private AdCallback<NativeAd2> listener;
    private AdCacheManager adCacheManager;

    AdLoadCallbackWrapper(final AdCacheManager adCacheManager,
            final AdCallback<NativeAd2> callback)
            {
        this.adCacheManager = adCacheManager;
        this.listener = callback;
    }

    @Override
    public final void onError(final NativeAd2 ad) {
        // Notifications that arrive before all images are ready are ignored and the task stays
        // registered.
        if (ad.isAllReady()) {
            if (listener != null) {
                listener.onError(ad);
            }
            adCacheManager.removeTask(ad);
        }
    }

    @Override
    public final void onSuccess(final NativeAd2 ad) {
        if (ad.isAllReady()) {
            if (ad.isAllSettled()) {
                final AdCacheManager manager = this.adCacheManager;
                if (ad != null) {
                    final int position = ad.adIndex;
                    AdCache<NativeAd2> cache = manager.cachesByPosition.get(position);
                    // A new cache is only stored in cachesByPosition after the insert below.
                    if (cache == null) {
                        cache = new AdCache<>(position);
                    }

                    if (ad != null) {
                        AdCache.cacheLock.lock();
                        try {
                            // Replacing by key keeps one ad per key and detaches the old ad from
                            // the cache.
                            if (cache.adsByKey.containsKey(ad.getAdKey())) {
                                final NativeAd2 oldItem = cache.adsByKey.remove(ad.getAdKey());
                                cache.ads.remove(oldItem);
                                oldItem.setListener(null);
                            }
                            cache.ads.add(ad);
                            cache.adsByKey.put(ad.getAdKey(), ad);
                            // The cache becomes the ad's listener; setListener(null) undoes this
                            // whenever an ad leaves the cache.
                            ad.setListener(cache);
                            cache.needsSort = true;

                            // On the 11th ad the cache is pruned and sorted in reverse, which
                            // keeps playing ads and higher-index sources at the tail and, among
                            // ads of equal rank, puts the oldest last. Trimming from the tail
                            // therefore drops those first, and needsSort stays true so the next
                            // query sorts back into normal order.
                            if (cache.ads.size() > 10) {
                                cache.removeExpiredAndSort(true);
                                int count = cache.ads.size();
                                if (count > 10) {
                                    // 超过10条时从尾部开始移除多余广告
                                    final ListIterator<NativeAd2> it = cache.ads.listIterator(cache.ads.size());
                                    do {
                                        final NativeAd2 item = it.previous();
                                        if (item.ad != null) {
                                            new StringBuilder("remove more ads ").append(item.ad.getTitle());
                                        }
                                        it.remove();
                                        cache.adsByKey.remove(item.getAdKey());
                                        item.setListener(null);
                                        count--;
                                    } while (count > 10 && it.hasPrevious());
                                }
                            }
                        } finally {
                            AdCache.cacheLock.unlock();
                        }
                    }

                    manager.cachesByPosition.put(position, cache);
                }

                if (listener != null) {
                    listener.onSuccess(ad);
                }
            } else {
                if (listener != null) {
                    listener.onError(ad);
                }
            }

            adCacheManager.removeTask(ad);
        }
    }
}
