/*
 * Exposes the feed ad limit, read on every call from the feed counter of the SideSlipManager
 * instance.
 */
package com.talvelor.sideslip.feed.ad;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.data.FeedCounter;

public final class AdSettings {

    public static int getAdLimit() {
        SideSlipManager.getInstance();
        FeedCounter counter = SideSlipManager.getInstance().getFeedCounter();
        return counter.getFeedLimit();
    }

}
