package com.torrobex.sdk;

import com.elderix.sdk.util.ThreadUtils;

abstract public class Ad implements IAd {
    // request timeout from the last loadAd call, 0 if none
    protected long timeout = 0l;

    /**
     * True only on the main thread; DisplayAd uses this to decide whether a callback may run
     * directly.
     */
    protected static boolean isSdkReady() {
        return ThreadUtils.isMainThread();
    }
}
