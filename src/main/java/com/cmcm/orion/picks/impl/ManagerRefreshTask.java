/*
 * Serves a request for ads for a manager's placement. With no context or an empty placement id,
 * every waiting callback fails with 141; with no network, they fail with 115. If cached ads remain
 * after filtering, FilterAdsTask delivers them. Otherwise a LoadPicksTask is started, but only
 * when more than the placement's load interval has passed since the last load; if not, the
 * callbacks fail with 149.
 */
package com.cmcm.orion.picks.impl;

import android.text.TextUtils;

import com.cmcm.orion.picks.util.PrefUtils;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.NetworkUtils;

import java.util.ArrayList;

public final class ManagerRefreshTask implements Runnable {
    private PicksManager manager;

    public ManagerRefreshTask(PicksManager picksManager) {
        this.manager = picksManager;
    }

    @Override
    public final void run() {
        if (this.manager.mContext == null || TextUtils.isEmpty(this.manager.posId)) {
            this.manager.failAll(141);
        } else if (!NetworkUtils.isNetworkAvailable(this.manager.mContext)) {
            this.manager.failAll(115);
        } else {
            // Set only when no load has set it yet; LoadPicksTask sets it again when it starts.
            if (this.manager.loadStartTime == 0) {
                this.manager.loadStartTime = System.currentTimeMillis();
            }
            new StringBuilder("vast:get picks ad ,posid =").append(this.manager.posId);
            ArrayList arrayList = (ArrayList) this.manager.adCache.get(this.manager.posId);
            this.manager.filterAds(arrayList);
            if (arrayList == null || arrayList.size() <= 0) {
                PicksManager picksManager = this.manager;
                picksManager.retryIntervalMs = PrefUtils.getLoadInterval(this.manager.posId);
                // With a 60000 ms interval and a last load 30000 ms ago, the check fails and 149
                // is sent. lastLoadTime starts at 0, so a first load passes.
                if (System.currentTimeMillis() - this.manager.lastLoadTime > this.manager.retryIntervalMs) {
                    this.manager.lastLoadTime = System.currentTimeMillis();
                    AsyncRunner.execute(new LoadPicksTask(this.manager));
                    return;
                }
                new StringBuilder("vast: can not load ad again in ").append((this.manager.retryIntervalMs / 60) / 1000).append(" minute");
                this.manager.failAll(149);
                return;
            }
            AsyncRunner.execute(new FilterAdsTask(this.manager, arrayList));
        }
    }
}
