/*
 * Handles a finished load for a PicksLoadListener's manager. It reports the success event with the
 * time elapsed since loadStartTime, filters a copy of the loaded ads, and merges the ads that
 * remain into the manager's cache for its placement. It then answers every waiting callback with a
 * picked ad or failure code 121. A null response goes to the listener's onAdFailed. A response
 * with no ad left after filtering also goes there, with error code 146. The merge and the answers
 * both happen under the listeners lock.
 */
package com.cmcm.orion.picks.impl;

import android.text.TextUtils;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Iterator;

final class LoadSuccessTask implements Runnable {
    private PicksLoadListener listener;
    private AdReportSender data;

    LoadSuccessTask(PicksLoadListener picksLoadListener, AdReportSender adReportSender) {
        this.listener = picksLoadListener;
        this.data = adReportSender;
    }

    @Override
    public final void run() {
        if (this.data != null) {
            this.listener.manager.reportEvent(Const.Event.LOAD_PICKS_AD_SUCCESS, System.currentTimeMillis() - this.listener.manager.loadStartTime, null);
            ArrayList arrayList = new ArrayList();
            // Copied so that filterAds removes entries from this new list and not from the
            // response's own list.
            arrayList.addAll(this.data.ads);
            this.listener.manager.filterAds(arrayList);
            if (arrayList.size() > 0) {
                PicksManager picksManager = this.listener.manager;
                boolean z = true;
                picksManager.loading = false;
                synchronized (picksManager.listeners) {
                    if (z) {
                        ArrayList cached = (ArrayList) picksManager.adCache.get(picksManager.posId);
                        // A missing or empty cache is replaced by this very list, so later
                        // removals from either one affect the cache.
                        if (cached == null || cached.isEmpty()) {
                            picksManager.adCache.put(picksManager.posId, arrayList);
                        } else {
                            // Otherwise a new ad whose package already appears in the cache is
                            // dropped before appending, while ads with an empty package are always
                            // kept. For example, cache [a, b] and new [b, c, ""] give cache [a, b,
                            // c, ""].
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                String pkg = ((AdItem) it.next()).getPkg();
                                if (!TextUtils.isEmpty(pkg)) {
                                    int i = 0;
                                    while (true) {
                                        if (i >= cached.size()) {
                                            break;
                                        } else if (pkg.equals(((AdItem) cached.get(i)).getPkg())) {
                                            it.remove();
                                            break;
                                        } else {
                                            i++;
                                        }
                                    }
                                }
                            }
                            cached.addAll(arrayList);
                        }
                    }
                    ArrayList callbacks = (ArrayList) picksManager.listeners.get(picksManager.posId);
                    if (callbacks != null) {
                        Iterator callbackIterator = callbacks.iterator();
                        while (callbackIterator.hasNext()) {
                            PicksCallback picksCallback = (PicksCallback) callbackIterator.next();
                            if (picksCallback != null) {
                                // arrayList may now be empty if every new ad was a duplicate; each
                                // callback then gets 121, even though the cache still holds ads.
                                if (arrayList.size() > 0) {
                                    ArrayList cachedAds = (ArrayList) picksManager.adCache.get(picksManager.posId);
                                    AdItem pickAd = cachedAds == null ? null : PicksManager.pickAd(cachedAds);
                                    if (pickAd != null) {
                                        picksManager.loading = false;
                                        MainThreadExecutor.runOnUiThread(new NotifySuccessTask(picksCallback, pickAd));
                                    } else {
                                        picksManager.notifyFailure(picksCallback, 121);
                                    }
                                } else {
                                    picksManager.notifyFailure(picksCallback, 121);
                                }
                            }
                        }
                    }
                    // Clearing the entry answers each waiting callback only once.
                    picksManager.listeners.remove(picksManager.posId);
                    return;
                }
            }
            // Code 146 marks a load that left no usable ads; onAdFailed reports it and fails every
            // waiting callback with it.
            this.data.errorCode = 146;
        }
        this.listener.onAdFailed(this.data);
    }
}
