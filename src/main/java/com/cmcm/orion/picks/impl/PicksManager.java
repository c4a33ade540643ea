/*
 * Keeps one manager per placement id. Each manager holds a list of cached ads and a list of
 * callbacks waiting for an ad, both stored in maps keyed by that id. Requests queue callbacks with
 * addListener; tasks in this package then fill or read the cache and answer the queue. pickAd
 * hands out and locks ads, filterAds drops ads that cannot be shown, notifyFailure and failAll
 * send error codes on the main thread, and removeAd takes shown or finished ads out of the cache.
 * Timing fields record when loads started, both for reporting and for enforcing the minimum gap
 * between loads.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.AdStatus;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.cache.DiskCache;
import com.cmcm.orion.utils.MainThreadExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PicksManager {
    /**
     * Only ever added to, never removed from, so each placement id keeps the same manager for the
     * life of the process.
     */
    private static HashMap<String, PicksManager> instances = new HashMap<>();
    /**
     * The number of ads LoadPicksTask asks for; setPickLimit keeps it within 1..30.
     */
    static int pickLimit = 15;
    Context mContext;
    /**
     * When ManagerRefreshTask last started a network load; 0 until the first one.
     */
    long lastLoadTime;
    /**
     * Keyed by placement id. removeAd looks up entries by the ad's own posid, which need not match
     * this manager's id.
     */
    public HashMap<String, ArrayList<AdItem>> adCache = new HashMap<>();
    public boolean cacheEnabled;
    public boolean hasFailed;
    public boolean hasLoaded;
    /**
     * Callbacks waiting for an ad, keyed by placement id. Every read and write of it in the shown
     * code locks on the map itself.
     */
    HashMap<String, ArrayList<PicksCallback>> listeners = new HashMap<>();
    public boolean loading = false;
    public long loadStartTime = 0;
    public boolean requesting;
    /**
     * Minimum gap between network loads, in milliseconds; ManagerRefreshTask overwrites it from
     * PrefUtils before each check.
     */
    long retryIntervalMs = 60000;
    String posId;

    private PicksManager(Context context, String str) {
        this.mContext = context;
        this.posId = str;
    }

    /**
     * Returns null for a null context or an empty id. The first context given for an id is kept,
     * and later contexts for that id are ignored.
     */
    public static PicksManager getInstance(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        if (instances.containsKey(str)) {
            return instances.get(str);
        }
        PicksManager picksManager = new PicksManager(context, str);
        instances.put(str, picksManager);
        return picksManager;
    }

    public static void setPickLimit(int i) {
        // Values outside 1..30 are ignored and the old limit stays; for example, 0 or 31 leave the
        // default of 15 in place.
        if (i > 0 && i <= 30) {
            pickLimit = i;
        }
    }

    /**
     * Duplicates are allowed, so a callback added twice is answered twice.
     */
    public final void addListener(PicksCallback picksCallback) {
        synchronized (this.listeners) {
            ArrayList arrayList = this.listeners.get(this.posId);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
            arrayList.add(picksCallback);
            new StringBuilder("vast:posid:").append(this.posId).append(", to put next listener");
            // Putting the list back is needed when it was just created; for an existing list it is
            // a no-op.
            this.listeners.put(this.posId, arrayList);
        }
    }

    /**
     * Removes entries in place and leaves a null or empty list untouched. Null entries are kept.
     * This method locks the manager, not the listeners map.
     */
    final synchronized void filterAds(List<AdItem> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                Iterator<AdItem> it = list.iterator();
                while (it.hasNext()) {
                    AdItem adItem = it.next();
                    if (adItem != null) {
                        boolean filteredOut = false;
                        if (!adItem.isAvailAble()) {
                            filteredOut = true;
                        }
                        if (!filteredOut) {
                            // Show types 4009 and 4010 need a content URL, and 50012 and 50013
                            // need HTML; all other types are checked only for availability.
                            switch (adItem.getAppShowType()) {
                                case 4009:
                                case 4010:
                                    filteredOut = TextUtils.isEmpty(adItem.getContentUrl());
                                    break;
                                case 50012:
                                case 50013:
                                    filteredOut = TextUtils.isEmpty(adItem.getHtml());
                                    break;
                            }
                        }
                        // A dropped ad is marked ABANDON and removed from its own placement's
                        // cache, and the disk cache entry keyed by its decoded HTML is removed.
                        if (filteredOut) {
                            new StringBuilder("brand:ad be filter, pkg:").append(adItem.getPkg());
                            it.remove();
                            AdReportSender.updateStatus(this.posId, adItem, AdStatus.ABANDON);
                            getInstance(this.mContext, adItem.getPosid()).removeAd(adItem);
                            DiskCache.remove(AdMediaUtils.decodeBase64(adItem.getHtml()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first unlocked ad and locks it unless it is CPT. A single cached ad that
     * is already locked is unlocked and dropped, and null is returned.
     */
    static AdItem pickAd(ArrayList<AdItem> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        AdItem first;
        // For [A locked, B unlocked], this check is skipped and the loop below returns B.
        if (list.size() == 1 && (first = list.get(0)) != null && first.isLocked()) {
            first.setLocked(false);
            list.remove(first);
            return null;
        }
        // CPT ads (charge type 1) are returned without being locked, so the same CPT ad can be
        // given to several callbacks in a row.
        for (AdItem adItem : list) {
            if (!adItem.isLocked()) {
                if (1 != adItem.getChargeType()) {
                    new StringBuilder("vast: ad is not cpt, to lock, pkg:").append(adItem.getPkg());
                    adItem.setLocked(true);
                }
                return adItem;
            }
        }
        return null;
    }

    /**
     * Only queues the delivery; the callback runs later on the main thread.
     */
    final void notifyFailure(PicksCallback picksCallback, int i) {
        this.loading = false;
        MainThreadExecutor.runOnUiThread(new NotifyFailureTask(picksCallback, i));
    }

    /**
     * Every waiting callback gets the same code, and then the entry is removed. With no waiting
     * callbacks, nothing is sent.
     */
    final void failAll(int i) {
        this.loading = false;
        synchronized (this.listeners) {
            ArrayList arrayList = this.listeners.get(this.posId);
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    notifyFailure((PicksCallback) it.next(), i);
                }
                this.listeners.remove(this.posId);
            }
        }
    }

    /**
     * A non-CPT ad is removed only when both the given ad and the cached ad with the same package
     * are locked, and only the first such match. A CPT ad is removed only once its status is
     * ABANDON, and then every cached ad with its package goes. An empty package or a missing cache
     * entry changes nothing.
     */
    public final void removeAd(AdItem adItem) {
        if (adItem != null && !TextUtils.isEmpty(adItem.getPkg())) {
            ArrayList arrayList = this.adCache.get(adItem.getPosid());
            if (arrayList != null && arrayList.size() > 0) {
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    AdItem cachedItem = (AdItem) it.next();
                    String pkg = cachedItem.getPkg();
                    if (adItem.getPkg().equals(pkg)) {
                        if (1 != adItem.getChargeType()) {
                            if (adItem.isLocked() && cachedItem.isLocked()) {
                                it.remove();
                                break;
                            }
                        } else if (adItem.getStatus() == AdStatus.ABANDON.mValue) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a fixed video length of "0", no URL, and error code 0 when no error is given; j is
     * the elapsed time passed by the caller. It then calls AdSdkManager.resetState.
     */
    public final void reportEvent(Const.Event event, long j, InternalAdError internalAdError) {
        Map hashMap = new HashMap();
        hashMap.put("video_length", "0");
        hashMap.put("video_url", null);
        AdEventReporter.report(event, null, this.posId, internalAdError != null ? internalAdError.getErrorCode() : 0, j, hashMap);
        AdSdkManager.resetState();
    }
}
