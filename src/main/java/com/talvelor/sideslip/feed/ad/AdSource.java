package com.talvelor.sideslip.feed.ad;

/**
 * Produces AdItems for {@link AdDisplayManager}.
 */

public interface AdSource {
    /**
     * Called by AdDisplayManager to get the next ad, and put them in a {@link AdQueue}.
     * @return returns next AdItem, or null if there are no more
     */
    AdItem nextAd();
}
