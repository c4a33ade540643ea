/*
 * Singleton that owns the AdCache for each position and the source id lists, and starts image
 * downloads for new ad data. loadAds wraps AdData in a NativeAd2 with an AdImage slot for each
 * icon or cover URL, registers an AdLoadTask and asks ImageCacheManager to load each URL with an
 * IconLoadListener. Each listener updates its image and calls the task's notifyIfDone, which
 * reports to an AdLoadCallbackWrapper; the wrapper inserts the ad into its position's cache and
 * calls removeTask. tasks and loadingKeys track loads in flight, so a request for a key already in
 * flight is ignored until removeTask frees that key.
 */
package com.drarivik.screensavernew.business;

import android.text.TextUtils;
import android.util.SparseArray;

import android.util.ArrayMap;
import com.alterel.bitmapcache.ImageCacheManager;
import com.drarivik.screensavernew.business.ad.AdImage;
import com.drarivik.screensavernew.business.ad.NativeAd2;

import java.util.ArrayList;
import java.util.List;

public class AdCacheManager {
    private AdCacheManager() {

    }

    private static AdCacheManager instance = null;

    /**
     * Created lazily; the null check is repeated inside the class lock so two threads do not both
     * create an instance.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by position; AdLoadCallbackWrapper adds a cache for a position the first time an ad
     * for it loads.
     */
    public SparseArray<AdCache<NativeAd2>> cachesByPosition = new SparseArray<>();

    /**
     * One shared empty list, created on first use and handed to every caller that gets no real
     * order.
     */
    private static ArrayList<String> sourceIdsCache;

    /**
     * At most 3 tasks are kept; the oldest is evicted when a fourth arrives.
     */
    private List<AdLoadTask<NativeAd2>> tasks = new ArrayList<>();
    private List<String> loadingKeys = new ArrayList<>();

    /**
     * Filled by putSourceIds. AdCache keeps the first non-null list it reads, and each new
     * AdComparator reads it afresh.
     */
    private ArrayMap<Integer, ArrayList<String>> sourceIdsByPosition = new ArrayMap<>();

    public final void putSourceIds(final int position, final ArrayList<String> sourceIds) {
        if (sourceIdsByPosition != null) {
            sourceIdsByPosition.put(position, sourceIds);
        }
    }

    public final ArrayList<String> getSourceIds(final int position) {
        return sourceIdsByPosition != null ? sourceIdsByPosition.get(position) : null;
    }

    /**
     * 为单条广告数据按需下载图片，所需素材都就绪后通过回调通知调用方。
     * 同一广告正在加载时（{@code loadingKeys}）忽略重复请求，最多保留3个加载任务。
     */
    public final void loadAds(final int position,  final AdData data, final AdCallback<NativeAd2> callback) {
        // Null data returns without calling the callback.
        if (data == null) {
            return;
        }
        final NativeAd2 ad = new NativeAd2();
        // imageSize 1 marks the icon slot and 2 the cover slot; the download loop below uses these
        // codes to choose which URL each image gets.
        if (data.getIconUrl() != null) {
            AdImage icon = new AdImage();
            icon.imageSize = 1;
            ad.getItems().add(icon);
        }
        if (data.getCoverUrl() != null) {
            AdImage cover = new AdImage();
            cover.imageSize = 2;
            ad.getItems().add(cover);
        }
        ad.ad = data;
        ad.adIndex = position;
        // lastShownTime starts at creation time and is the last tie-breaker in AdComparator.
        ad.lastShownTime = System.currentTimeMillis();

        final String adKey = ad.getAdKey();
        // A key already in flight returns here without any callback to the caller.
        if (loadingKeys.contains(adKey)) {
            return;
        }

        AdLoadCallbackWrapper callbackWrapper = new AdLoadCallbackWrapper(this, callback);
        try {
            final AdLoadTask<NativeAd2> task = new AdLoadTask<>(ad, callbackWrapper);

            synchronized (this) {
                if (tasks.size() >= 3) {
                    // An evicted task is only forgotten here and its key freed; its image
                    // listeners still hold it and can still report.
                    AdLoadTask<NativeAd2> task0 = tasks.remove(0);
                    if (task0 != null) {
                        loadingKeys.remove(task0.ad.getAdKey());
                    }
                }
                tasks.add(task);
            }
            loadingKeys.add(adKey);

            final AdData adData = task.ad.ad;
            if (adData == null) {
                return;
            }
            final List<AdImage> images = task.ad.getItems();

            long currentTimeMillis = System.currentTimeMillis();
            // dayStart starts at 0, so the first call resets the counter. That request gets
            // requestCount 0 and the next one gets 1, until more than 86,400,000 ms have passed
            // since dayStart.
            if (currentTimeMillis - AdLoadTask.dayStart > 24 * 60 * 60 * 1000L) {
                AdLoadTask.dailyCount = 0;
                AdLoadTask.dayStart = currentTimeMillis;
            }
            task.stats.adType = 2L;
            task.stats.requestCount = AdLoadTask.dailyCount;
            AdLoadTask.dailyCount++;

            // allCached records whether every URL was already cached before loading; an empty URL
            // ends the loop with allCached false.
            boolean allCached = true;
            for (final AdImage image : images) {
                String url = null;
                if (image.imageSize == 1) {
                    url = adData.getIconUrl();
                } else if (image.imageSize == 2) {
                    url = adData.getCoverUrl();
                }
                if (TextUtils.isEmpty(url)) {
                    allCached = false;
                    break;
                }
                // After the first miss, isCached is not checked again, but each remaining image is
                // still requested.
                if (allCached) {
                    allCached = ImageCacheManager.getInstance().isCached(url);
                }

                image.imageKey = url;
                ImageCacheManager.getInstance().loadImage(url, new IconLoadListener(task, image));
            }

            // When every image was already cached, each image is set to loadState 3 and success is
            // reported at once. An ad with no image URLs gets no callback from this method.
            if (allCached && images.size() > 0) {
                //全部命中缓存时直接回调成功
                final List<AdImage> adImages = task.ad.getItems();
                if (adImages != null) {
                    for (final AdImage adImage : adImages) {
                        adImage.loadState = 3;
                    }
                }
                task.listener.onSuccess(task.ad);

                task.stats.resultType = 1;
                task.stats.failedId = 8;
                task.stats.updateNetworkType();
                task.stats.buildReportAndReset();
            }
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The task leaves the list only when all its images are ready; otherwise it stays until the
     * cap evicts it. The key is freed in both cases, so the same ad can be requested again.
     */
    final void removeTask(final NativeAd2 ad) {
        synchronized (this) {
            for (int i = 0, size = tasks.size(); i < size; i++) {
                final AdLoadTask<NativeAd2> task = tasks.get(i);
                if (task.ad == ad) {
                    if (ad.isAllReady()) {
                        tasks.remove(i);
                    }
                    break;
                }
            }
            loadingKeys.remove(ad.getAdKey());
        }
    }

    /**
     * Releases the AdData behind every cached ad under the cache lock, but leaves the ads in their
     * caches.
     */
    public final void releaseAll() {
        AdCache.cacheLock.lock();
        try {
            for (int i = 0; i < cachesByPosition.size(); i++) {
                final AdCache<NativeAd2> cache = cachesByPosition.get(cachesByPosition.keyAt(i));
                for (NativeAd2 ad : cache.ads) {
                    if (ad.ad != null) {
                        ad.ad.release();
                    }
                }
            }
        } finally {
            AdCache.cacheLock.unlock();
        }
    }

    public final boolean hasPreferredSourceAt(int position) {
        final AdCache<NativeAd2> cache = cachesByPosition.get(position);
        // A position with no cache reports no preferred source.
        return cache != null ? cache.hasPreferredSource() : false;
    }

    public static ArrayList<String> emptySourceIds() {
        if (sourceIdsCache == null) {
            sourceIdsCache = new ArrayList<>();
        }
        return sourceIdsCache;
    }

    /**
     * Returns the source ids that come after the first firstNCount. With ids [cm, ab, av, fb] and
     * firstNCount 2, it returns [av, fb]. The list is built once and kept in the cache; with no
     * registered ids it returns the default list, and with no cache the shared empty list.
     */
    public final ArrayList<String> getOrderedSourceIds(final int position) {
        final AdCache<NativeAd2> cache = cachesByPosition.get(position);
        if (cache != null) {
            ArrayList<String> orderedSourceIds = null;
            if (cache.extraSourceIds != null) {
                orderedSourceIds = cache.extraSourceIds;
            } else {
                if (cache.sourceIds == null) {
                    cache.sourceIds = getInstance().getSourceIds(cache.position);
                }
                if (cache.sourceIds != null) {
                    // If the registered list has no more than firstNCount entries, extraSourceIds
                    // stays empty and that empty list is returned from then on.
                    if (cache.extraSourceIds == null) {
                        cache.extraSourceIds  = new ArrayList<>();
                    }
                    for (int i = 0; i < cache.sourceIds.size(); i++) {
                        final String sourceId = cache.sourceIds.get(i);
                        if (i >= AdCache.firstNCount) {
                            cache.extraSourceIds.add(sourceId);
                        }
                    }
                    orderedSourceIds = cache.extraSourceIds;
                } else {
                    orderedSourceIds = AdCache.defaultSourceIds;
                }
            }
            if (orderedSourceIds != null) {
                return orderedSourceIds;
            }
        }
        return emptySourceIds();
    }

    public final boolean needsLoadAt(final int position) {
        final AdCache<NativeAd2> cache = cachesByPosition.get(position);
        // A position with no cache reports that it needs a load.
        return cache != null ? cache.needsLoad() : true;
    }

}
