/*
 * Each load() builds a fresh AdLoader and copies loadType, adCount and listener into it at that
 * moment, so field changes take effect only on the next load; that loader's loadMode stays at its
 * default.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.core.AdLoader;
import com.cmcm.orion.picks.impl.PicksCallback;

/**
 * Loads adCount ads of a position with the given load type (1 cache first, 2 network, 3 cache
 * only) and hands the result to listener.
 */
public final class PicksLoader {
    public int loadType = 1;
    public int adCount = 1;
    public PicksCallback listener;
    private final String posId;

    public PicksLoader(String posId) {
        this.posId = posId;
    }

    public void load() {
        AdLoader loader = new AdLoader(posId);
        loader.loadType = loadType;
        loader.adCount = adCount;
        loader.callback = listener;
        loader.load();
    }
}
