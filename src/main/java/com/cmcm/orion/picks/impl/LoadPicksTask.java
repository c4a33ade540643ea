/*
 * Starts a network load of ads for the manager's placement. It records loadStartTime for later
 * timing reports, reports the start event, and runs a PicksLoader asking for pickLimit ads with
 * load type 1. The result comes back through a PicksLoadListener bound to the same manager.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.api.PicksLoader;

final class LoadPicksTask implements Runnable {
    private PicksManager manager;

    LoadPicksTask(PicksManager picksManager) {
        this.manager = picksManager;
    }

    @Override
    public final void run() {
        this.manager.loadStartTime = System.currentTimeMillis();
        this.manager.reportEvent(Const.Event.LOAD_PICKS_AD_START, 0, null);
        PicksLoader loader = new PicksLoader(this.manager.posId);
        loader.loadType = 1;
        loader.adCount = PicksManager.pickLimit;
        loader.listener = new PicksLoadListener(this.manager);
        loader.load();
    }
}
