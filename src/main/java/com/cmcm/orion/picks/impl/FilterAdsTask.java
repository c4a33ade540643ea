/*
 * Answers every callback waiting on the manager's placement from ads that are already cached, then
 * clears the waiting list. For each non-null callback it picks an ad from the manager's cache with
 * PicksManager.pickAd. A picked ad is posted to the main thread through NotifySuccessTask. An
 * empty input list, or no pickable ad, sends failure code 121 through notifyFailure. The listeners
 * map stays locked for the whole pass.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Iterator;

final class FilterAdsTask implements Runnable {
    /**
     * The cached list handed over by ManagerRefreshTask; only its size is checked, and picking
     * reads the manager's cache.
     */
    private ArrayList ads;
    private PicksManager manager;

    FilterAdsTask(PicksManager picksManager, ArrayList arrayList) {
        this.manager = picksManager;
        this.ads = arrayList;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.ads;
        this.manager.loading = false;
        synchronized (this.manager.listeners) {
            ArrayList callbacks = (ArrayList) this.manager.listeners.get(this.manager.posId);
            if (callbacks != null) {
                Iterator callbackIterator = callbacks.iterator();
                while (callbackIterator.hasNext()) {
                    PicksCallback picksCallback = (PicksCallback) callbackIterator.next();
                    if (picksCallback != null) {
                        if (arrayList.size() > 0) {
                            ArrayList cachedAds = (ArrayList) this.manager.adCache.get(this.manager.posId);
                            // pickAd locks each non-CPT ad it returns. With two waiting callbacks
                            // and non-CPT ads A and B cached, the first callback gets A and the
                            // second gets B.
                            AdItem pickAd = cachedAds == null ? null : PicksManager.pickAd(cachedAds);
                            if (pickAd != null) {
                                this.manager.loading = false;
                                MainThreadExecutor.runOnUiThread(new NotifySuccessTask(picksCallback, pickAd));
                            } else {
                                this.manager.notifyFailure(picksCallback, 121);
                            }
                        } else {
                            this.manager.notifyFailure(picksCallback, 121);
                        }
                    }
                }
            }
            // Removing the entry answers each waiting callback only once; a later request has to
            // register again.
            this.manager.listeners.remove(this.manager.posId);
        }
    }
}
